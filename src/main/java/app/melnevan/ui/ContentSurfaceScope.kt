package app.melnevan.ui

import androidx.compose.foundation.layout.ColumnScope

/** What a [ContentSurface] hands its content: the card's own column scope. */
class ContentSurfaceScope(scope: ColumnScope) : ColumnScope by scope
