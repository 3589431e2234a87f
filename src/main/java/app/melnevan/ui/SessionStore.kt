/*
 * Holds the login session as Compose state backed by the melnevan shared preferences. hentØkt
 * passes the stored token to MelnevanApi and fetches the user, loggUt clears the token, and
 * setInvitasjon keeps the invitation in preferences and state together.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.melnevan.Meg

class SessionStore(context: Context) {
    val prefs = context.getSharedPreferences("melnevan", Context.MODE_PRIVATE)
    var meg by mutableStateOf<Meg?>(null)
    var er_pålogget by mutableStateOf(false)
    @set:JvmName("oppdaterInvitasjon")
    var invitasjon by mutableStateOf(prefs.getString("invitasjon", null))
    var feil by mutableStateOf<String?>(null)

    suspend fun hentØkt() {
        er_pålogget = false
        feil = null
        // The token must reach MelnevanApi before getMe so the request carries it.
        val token = prefs.getString("token", null).also { MelnevanApi.authToken = it }
        // er_pålogget becomes true in both branches, so on its own it shows that the check
        // finished, not that a user was found.
        if (token == null) {
            er_pålogget = true
        } else {
            try {
                val bruker = MelnevanApi.getMe()
                meg = bruker
            } catch (e: FeilMeldingException) {
                // A 401 or 404 drops the stored token, and any other code shows its message in
                // feil. Exceptions of other types propagate and leave er_pålogget false.
                if (e.kode == 401 || e.kode == 404) loggUt() else feil = e.message
            }
            er_pålogget = true
        }
    }

    fun setInvitasjon(publishedMount: String?) {
        prefs.edit().also {
            if (publishedMount == null) it.remove("invitasjon") else it.putString("invitasjon", publishedMount)
        }.apply()
        invitasjon = publishedMount
    }

    fun loggUt() {
        prefs.edit().remove("token").apply()
        MelnevanApi.authToken = null
        meg = null
    }
}
