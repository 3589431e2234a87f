/*
 * Returns a semantics block that labels a dice element with rollValue for accessibility services.
 */
package app.melnevan.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal fun DiceRollSemantics(rollValue: Int): SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "Terningkast $rollValue"
}
