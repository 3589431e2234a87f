/*
 * Loads the invitation through loadInvitation, then opens an SMS composer for contact.number
 * prefilled with its tekst; a snackbar reports a missing SMS app when startActivity throws.
 */
package app.melnevan.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Invitasjon

class SendInvitationSms(
    val contact: Contact,
    val context: Context,
    val snackbarState: SnackbarHostState,
    val invitationId: String?,
    val invitationState: MutableState<Invitasjon?>,
    val sentContacts: MutableState<Set<String>>
) {
    suspend operator fun invoke() {
        val invitasjon = loadInvitation(invitationId, invitationState)
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${Uri.encode(contact.number)}"))
            .putExtra("sms_body", invitasjon.tekst)
        runCatching { context.startActivity(intent) }
            .onSuccess {
                // Success means the composer opened, not that a message went out; the + builds a
                // new Set, so the state receives a new value.
                sentContacts.value = sentContacts.value + contact.hash
            }
            .onFailure {
                snackbarState.showSnackbar("Fant ingen app som kan sende SMS.")
            }
    }
}
