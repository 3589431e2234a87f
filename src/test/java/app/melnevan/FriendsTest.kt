/*
 * Drives the main screen with Compose UI tests for friend requests, user search, contact lookup,
 * SMS invites, profile settings and report-and-block, while Robolectric supplies the contacts
 * provider, permissions and started activities. Each test launches the app with a seeded user
 * token through launchMain, acts on the screen, and then checks the JSON from Backend.state().
 * Backend.reset() runs before every test. Backend writes land some time after a click, so most
 * checks poll for up to ten seconds. The small readers at the bottom turn the state's arrays and
 * objects into plain lists for the assertions.
 */
package app.melnevan

import android.Manifest
import android.app.Application
import android.content.Intent
import android.provider.ContactsContract
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.melnevan.stubs.ContactsStandIn
import java.security.MessageDigest
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class FriendsTest {
    @get:Rule
    val compose = appComposeRule()

    /**
     * Runs before each test so every test starts from the same backend state and one test's writes
     * do not show up in the next.
     */
    @Before
    fun reset() = Backend.reset()

    @Test
    fun aRequestIsAcceptedAndAFriendRemoved() {
        launchMain("seed-token-kari").use {
            compose.openTab("Venner")
            compose.waitForText("VENNEFORESPØRSLER")
            compose.onNodeWithText("Godta").performClick()
            // Accepting adds the pair ["1", "3"] (Kari and Per) to venner. Polling the backend
            // proves the write happened, and the heading count then shows that the list was
            // refreshed.
            compose.waitUntil(10_000) { friends().contains(listOf("1", "3")) }
            compose.waitForText("VENNER (2)")
            // The first remove button must belong to Ola, because the wait checks that the pair
            // ["1", "2"] disappears.
            compose.onAllNodesWithText("Fjern").onFirst().performClick()
            compose.waitUntil(10_000) { !friends().contains(listOf("1", "2")) }
            compose.waitForText("VENNER (1)")
        }
    }

    @Test
    fun aUserFoundBySearchGetsAFriendRequest() {
        launchMain("seed-token-ola").use {
            compose.openTab("Venner")
            compose.waitForText("VENNER (1)")
            // onNode requires exactly one match, so the search box is the only editable field on
            // the tab.
            compose.onNode(hasSetTextAction()).performTextInput("per")
            compose.waitForText("Legg til")
            compose.onNodeWithText("Legg til").performClick()
            compose.waitForText("Sendt")
        }
        // Checked after the activity closes: the request must go from Ola (2) to Per (3).
        assertTrue(requests().any { it["fra"]?.jsonPrimitive?.content == "2" && it["til"]?.jsonPrimitive?.content == "3" })
    }

    @Test
    fun contactsOnMelnevanAreFoundAndTheOthersInvitedBySms() {
        // Gives Per a phone number first, so the contact lookup below has a Melnevan user to
        // match.
        asUser("seed-token-per", "PUT", "/meg/telefon", """{"telefon":"91234567"}""")
        // The phone's contacts: Per's mobile number, and Nina, who is not on Melnevan.
        Robolectric.setupContentProvider(ContactsStandIn::class.java, ContactsContract.AUTHORITY).apply {
            // Written with spaces, unlike the stored 91234567, so the match has to ignore
            // formatting for Per to be found.
            add("Per mobil", "912 34 567")
            add("Nina", "40 00 00 00")
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Granted before launch so the contact search can read the provider registered above.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        launchMain("seed-token-ola").use {
            compose.openTab("Venner")
            scrollTo("Søk i kontaktene")
            compose.onNodeWithText("Søk i kontaktene").performClick()
            scrollTo("På Melnevan")
            // onNode fails on more than one match, so only one clickable "Legg til" may be on
            // screen here.
            compose.onNode(hasText("Legg til") and hasClickAction()).performClick()
            compose.waitUntil(10_000) {
                requests().any { it["fra"]?.jsonPrimitive?.content == "2" && it["til"]?.jsonPrimitive?.content == "3" }
            }

            scrollTo("Inviter fra kontaktene")
            compose.onNodeWithText("Inviter fra kontaktene").performClick()
            compose.waitForText("Nina")
            // Per, on Melnevan but not a friend yet, is listed after Nina.
            compose.onAllNodes(hasText("Inviter") and hasClickAction()).onFirst().performClick()
            // peekNextStartedActivity leaves the intent queued, so the assertions after the
            // activity closes can still take it with nextStartedActivity.
            compose.waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        }
        val sms = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // The number "40 00 00 00" with each space percent-encoded as %20 in the smsto URI.
        assertEquals("smsto:40%2000%2000%2000", sms.dataString)
        // Exactly one invitation from Ola (2) may exist, and its code has to appear in the SMS
        // body.
        val invitasjon = Backend.state()["invitasjoner"]!!.jsonObject.values.map { it.jsonObject }
            .single { it["fra"]?.jsonPrimitive?.content == "2" }
        assertEquals("2", invitasjon["fra"]?.jsonPrimitive?.content)
        assertTrue(sms.getStringExtra("sms_body")!!.contains(invitasjon["kode"]!!.jsonPrimitive.content))
    }

    @Test
    fun theProfileSavesNicknamePhoneAndVisibility() {
        launchMain("seed-token-kari").use {
            compose.openTab("Meg")
            compose.waitForText("Venner finner deg på telefonnummeret og e-posten din.")
            // Cleared first so the new nickname replaces the old text instead of being appended to
            // it.
            compose.onNode(hasSetTextAction() and hasText("Skriv nytt kallenavn")).performTextClearance()
            compose.onNode(hasSetTextAction() and hasText("Skriv nytt kallenavn")).performTextInput("Kaffekari")
            compose.onNodeWithText("Lagre kallenavn").performScrollTo().performClick()
            compose.waitUntil(10_000) { kari()["kallenavn"]?.jsonPrimitive?.content == "Kaffekari" }
            // The message covers the lower buttons until it goes.
            compose.waitForSnackbarToGo("Kallenavnet er lagret.")

            // Without the number friends find Kari by e-mail only.
            compose.onNodeWithText("Fjern nummeret").performScrollTo().performClick()
            // After the number is removed the screen switches to the e-mail-only text and offers
            // the phone field again.
            compose.waitForText("Venner finner deg på e-posten fra Google. Legg til telefonnummer også:")
            // Typed with spaces; the hash checked at the end is of +4791234567, so the saved
            // number is normalised to that form before hashing.
            compose.onNode(hasSetTextAction() and hasText("Mobilnummer")).performScrollTo().performTextInput("912 34 567")
            compose.onNodeWithText("Lagre").performScrollTo().performClick()
            compose.waitForText("Venner finner deg på telefonnummeret og e-posten din.")
            compose.waitForSnackbarToGo("Lagret.")

            compose.onNodeWithText("Kun venner").performScrollTo().performClick()
            // Tapping "Kun venner" must store the visibility value "venner" on Kari's record.
            compose.waitUntil(10_000) { kari()["synlighet"]?.jsonPrimitive?.content == "venner" }
        }
        // Only the hash is stored, so the test hashes the expected number the same way and
        // compares.
        assertEquals(sha256("+4791234567"), kari()["telefon_hash"]?.jsonPrimitive?.content)
    }

    @Test
    fun aUserIsReportedAndBlockedFromTheirPageAndThenUnblocked() {
        launchMain("seed-token-kari").use {
            compose.openTab("Venner")
            compose.waitForText("Ola")
            compose.onNodeWithText("Ola").performClick()
            compose.waitForText("Rapporter")
            compose.onNodeWithText("Rapporter").performClick()
            compose.waitForText("Trakassering eller mobbing")
            compose.onNodeWithText("Trakassering eller mobbing").performClick()
            // The dialog is taller than the test screen, so the box is ticked through its action.
            compose.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText("Send").performClick()
            // Any entry in blokkert means the block was saved; the later wait for an empty list
            // checks the unblock.
            compose.waitUntil(10_000) { blocked().isNotEmpty() }
            compose.waitForText("Rapporten er sendt, og Ola er blokkert.")
            compose.waitForSnackbarToGo("Rapporten er sendt")

            compose.openTab("Meg")
            scrollTo("Opphev")
            compose.onNodeWithText("Opphev").performClick()
            compose.waitUntil(10_000) { blocked().isEmpty() }
        }
        // Exactly one report is expected: a user report against Ola (id 2) with the reason key
        // "trakassering".
        val rapport = Backend.state()["rapporter"]!!.jsonArray.single().jsonObject
        assertEquals("bruker", rapport["type"]?.jsonPrimitive?.content)
        assertEquals("2", rapport["mal"]?.jsonPrimitive?.content)
        assertEquals("trakassering", rapport["grunn"]?.jsonPrimitive?.content)
        // Blocking also ended the friendship.
        assertTrue(friends().none { it == listOf("1", "2") })
    }

    @Test
    fun aWrongPhoneNumberCannotBeSaved() {
        launchMain("seed-token-kari").use {
            compose.openTab("Meg")
            compose.onNode(hasSetTextAction() and hasText("Mobilnummer")).performScrollTo().performTextInput("1234")
            // Four digits are not accepted, so the save button stays disabled and no request is
            // sent.
            compose.onNodeWithText("Lagre").performScrollTo().assertIsNotEnabled()
        }
    }

    /**
     * Retries scrolling the single scrollable container until a node with exactly this text is
     * reached. performScrollToNode throws while the text is not in the list yet, and runCatching
     * turns each failure into another poll.
     */
    private fun scrollTo(text: String) {
        compose.waitUntil(10_000) {
            runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText(text)) }.isSuccess
        }
    }

    /**
     * Each entry of venner is a two-id array, for example ["1", "2"] for Kari and Ola. The order
     * inside the pair matters for the contains checks above.
     */
    private fun friends(): List<List<String>> =
        Backend.state()["venner"]!!.jsonArray.map { par -> (par as JsonArray).map { it.jsonPrimitive.content } }

    private fun requests(): List<JsonObject> = Backend.state()["foresporsler"]!!.jsonArray.map { it.jsonObject }

    private fun blocked(): List<JsonObject> = Backend.state()["blokkert"]!!.jsonArray.map { it.jsonObject }

    /**
     * Kari is user "1"; a missing users object or user fails the test at once through !!.
     */
    private fun kari(): JsonObject = Backend.state()["brukere"]!!.jsonObject["1"]!!.jsonObject

    /**
     * Formats each digest byte as two lowercase hex digits, so the result can be compared with the
     * stored telefon_hash.
     */
    private fun sha256(s: String): String =
        MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
