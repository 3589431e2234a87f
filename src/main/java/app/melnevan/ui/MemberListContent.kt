/*
 * Renders a friend list as rows, each holding a FriendRowAction. Mode 0 lays out the rows; any
 * other mode wraps a new mode-0 instance in Kort. Elements of the untyped friends list are cast to
 * Bruker during composition, so any other element type fails there.
 */
package app.melnevan.ui

import androidx.compose.runtime.Composable
import app.melnevan.Bruker
import coroutines.ChallengeActions
import material.MessageSender
import runtime.SharedState

import java.util.ArrayList

// mode 0: friend list inside a card, otherwise: lazy list item wrapping mode 0 in a card
class MemberListContent(
    val friends: ArrayList<*>,
    val actions: ChallengeActions,
    val messages: MessageSender,
    val text: String,
    val state: SharedState,
    val mode: Int
) {
    @Composable
    operator fun invoke(scope: Any) {
        when (mode) {
            0 -> {
                val kort = scope as KortScope
                // An empty list shows only this notice, and the loop below then draws nothing.
                if (friends.isEmpty()) {
                    BodyText("Alle vennene dine er allerede med, eller du har ingen venner enn\u00e5.")
                }
                friends.forEachIndexed { index, element ->
                    val bruker = element as Bruker
                    if (index > 0) {
                        app.melnevan.ui.DividerContent()
                    }
                    ListItemCard(bruker.navn, bruker.brukernavn) {
                        FriendRowAction(2, messages, state, actions, text, bruker)(this)
                    }
                }
            }
            else -> {
                Kort {
                    MemberListContent(friends, actions, messages, text, state, 0)(this)
                }
            }
        }
    }
}
