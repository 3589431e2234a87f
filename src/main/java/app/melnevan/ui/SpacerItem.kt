/*
 * Factory functions that return composable lambdas with LazyItemScope or RowScope receivers, ready
 * to pass as lazy list item content or button content. Each lambda captures its string argument.
 * The two wall items build a path from it for MentionSearch, so "42" gives "/grupper/42/vegg".
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Message
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * An empty username shows the first message and any other text shows the second; only emptiness
 * decides which.
 */
internal fun ContactsEmptyItem(username: String): @Composable LazyItemScope.() -> Unit = {
    BodyText(if (username.isEmpty()) "Fant ingen kontakter med telefonnummer." else "Ingen treff i kontaktene.")
}

/**
 * The icon has a null description, so it is decorative. The two leading spaces separate the text
 * from it.
 */
internal fun MessageButtonContent(content: String): @Composable RowScope.() -> Unit = {
    Icon(Icons.AutoMirrored.Outlined.Message, contentDescription = null, Modifier.size(16.dp))
    Text("  $content")
}

internal fun ChallengeWallItem(content: String): @Composable LazyItemScope.() -> Unit = {
    MentionSearch("/utfordringer/$content/vegg")
}

internal fun GroupWallItem(content: String): @Composable LazyItemScope.() -> Unit = {
    MentionSearch("/grupper/$content/vegg")
}

internal fun SectionHeaderItem(content: String): @Composable LazyItemScope.() -> Unit = {
    SectionHeader(content)
}

/**
 * A key missing from roleLabels falls back to showing the raw content string.
 */
internal fun RoleButtonContent(content: String): @Composable RowScope.() -> Unit = {
    Text(RoleNames.roleLabels[content] ?: content)
}

internal fun TonalButtonLabel(content: String): @Composable RowScope.() -> Unit = {
    Text(content, maxLines = 1, style = MaterialTheme.typography.labelMedium)
}
