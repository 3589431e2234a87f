/*
 * Checks how MainActivity takes an invitation code: from a link in a VIEW intent, or from an
 * invite link on the clipboard at a first start. It also checks that the code stored under
 * "invitasjon" in the "melnevan" preferences is gone once the Backend has accepted or rejected it.
 * Links are opened through openLink with a token already stored, and the Backend state is then
 * read for friendships and challenge participants.
 */
package app.melnevan

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class InvitationTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun anInvitationLinkIsAcceptedOnceSignedIn() {
        // Kari's link to the plank challenge, opened by Per, who is not her friend yet.
        openLink("https://invite.example/i/velkommen1", token = "seed-token-per").use {
            compose.waitForText("har utfordret deg. Dere er nå venner.", substring = true)
        }
        val state = Backend.state()
        // Each friendship is a pair of ids. Turning the pairs into lists of strings lets a pair be
        // matched by value.
        val venner = state["venner"]!!.jsonArray.map { par -> par.jsonArray.map { it.jsonPrimitive.content } }
        // Ids "1" and "3" are the seed users behind the kari and per tokens, so opening the link
        // made them friends.
        assertTrue(listOf("1", "3") in venner)
        // The link's challenge is 20, and user 3 must now appear among its participants.
        val per = state["utfordringer"]!!.jsonObject["20"]!!.jsonObject["deltakere"]!!.jsonObject["3"]!!.jsonObject
        assertEquals("utfordret", per["status"]?.jsonPrimitive?.content)
        assertNull(prefs().getString("invitasjon", null))
    }

    @Test
    fun anUnknownCodeShowsTheBackendsMessageAndIsDropped() {
        openLink("https://invite.example/i/finnesikke", token = "seed-token-per").use {
            compose.waitForText("Fant ikke invitasjonen. Den kan være slettet.")
        }
        // A rejected code is cleared just like an accepted one.
        assertNull(prefs().getString("invitasjon", null))
    }

    @Test
    fun aLinkOnTheClipboardIsKeptAtTheFirstStart() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager)
            .setPrimaryClip(android.content.ClipData.newPlainText("", "Bli med: https://invite.example/i/velkommen1"))
        // Clearing leaves no token and no utklipp_sjekket flag, so this start is a first start.
        // commit() writes synchronously, before the launch.
        prefs().edit().clear().commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Fortsett med Google")
            // The stored code is the last path segment of the link inside the clip text. It is
            // kept while the login screen still shows, before any sign-in.
            assertEquals("velkommen1", prefs().getString("invitasjon", null))
        }
    }

    /** Starts MainActivity from a link, as the browser would, with [token] stored from an earlier sign-in. */
    private fun openLink(link: String, token: String): ActivityScenario<MainActivity> {
        // Sets utklipp_sjekket, which the clipboard test leaves unset when it expects the clip to
        // be read. commit() finishes writing before the activity reads the prefs.
        prefs().edit().clear().putString("token", token).putBoolean("utklipp_sjekket", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        return ActivityScenario.launch(intent)
    }

    private fun prefs() = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("melnevan", Context.MODE_PRIVATE)
}
