/*
 * Each test either creates its own challenges over HTTP or uses seeded ones such as challenge 22
 * and group 10. It then drives the app as the Kari token and reads the backend's state snapshot to
 * see what the app sent. Because the backend is reset before every test, titles created here are
 * unique, and created can find a challenge by its title. The app sends its requests
 * asynchronously, so outcomes are polled with waitUntil against the backend. The helpers
 * challenge, created and status each fetch a fresh snapshot on every call.
 */
package app.melnevan

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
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
import org.robolectric.Shadows.shadowOf

/**
 * A challenge sent to a friend, shared in a group and its invitation link, an own subcategory in the form for
 * a new challenge, leaving a visit challenge, and where dice votes are offered.
 */
@RunWith(AndroidJUnit4::class)
class ChallengeSharingTest {
    @get:Rule
    val compose = appComposeRule()

    /**
     * This application context is the one whose Robolectric shadow hands out started activities
     * and grants permissions below.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun aChallengeIsSharedInAGroupIRun() {
        // The challenge is created by Kari over HTTP before launch, so she is its owner when the
        // detail opens.
        val id = createChallenge("seed-token-kari", "Delt planke", "bilde", "hoyest")
        launchMain("seed-token-kari").use {
            compose.openChallenge("Delt planke")
            compose.tapInList("Del")
            compose.waitForText("Delt i Turlaget")
            // The challenge is loaded again, and the group's row says so.
            compose.waitForText("Delt")
        }
        // The challenge's groups must be exactly the one id "10", the seeded group that the Del
        // tap shared it to.
        assertEquals(listOf("10"), challenge(id)["grupper"]!!.jsonArray.map { it.jsonPrimitive.content })
    }

    @Test
    fun aFriendFoundByTheUsernameAsWrittenIsSentTheChallenge() {
        val id = createChallenge("seed-token-kari", "Utfordret planke", "bilde", "hoyest")
        // Ola's username is changed to OlaSki before launch, so the search below can find him only
        // by that username exactly as written.
        asUser("seed-token-ola", "PUT", "/meg", """{"brukernavn": "OlaSki", "navn": "Ola"}""")
        launchMain("seed-token-kari").use {
            compose.openChallenge("Utfordret planke")
            compose.tapInList("Utfordre venner")
            // The search field exists only once the sheet has opened, so the test waits for a node
            // that accepts text before typing.
            compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).performTextInput("OlaSki")
            compose.waitForText("Ola")
            compose.onNodeWithText("Ola").performClick()
            compose.onNodeWithText("Send").performClick()
            // Sending is asynchronous, so the test polls until participant "2", the user picked as
            // Ola, appears in the challenge.
            compose.waitUntil(10_000) { challenge(id)["deltakere"]!!.jsonObject["2"] != null }
        }
        assertEquals("utfordret", challenge(id)["deltakere"]!!.jsonObject["2"]!!.jsonObject["status"]!!.jsonPrimitive.content)
    }

    @Test
    fun aChallengeThatCannotBeSentKeepsTheScreenOpenWithAMessage() {
        createChallenge("seed-token-kari", "Uvenn planke", "bilde", "hoyest")
        launchMain("seed-token-kari").use {
            compose.openChallenge("Uvenn planke")
            compose.tapInList("Utfordre venner")
            compose.waitForText("Ola")
            compose.onNodeWithText("Ola").performClick()
            // Ola ends the friendship while the screen is open, so the stand-in refuses the challenge.
            asUser("seed-token-ola", "DELETE", "/venner/1")
            compose.onNodeWithText("Send").performClick()
            compose.waitForText("Kunne ikke sende utfordring.")
            // After the refused send, the message shows and Send stays enabled, which shows the
            // sheet stayed open for another try.
            compose.onNodeWithText("Send").assertIsEnabled()
        }
    }

    @Test
    fun theInvitationLinkIsCreatedAndHandedToTheShareSheet() {
        val id = createChallenge("seed-token-kari", "Lenkeplanke", "bilde", "hoyest")
        // This holds the first ACTION_CHOOSER intent seen. It is filled across polls, because the
        // share action starts its activity asynchronously.
        var chooser: Intent? = null
        launchMain("seed-token-kari").use {
            compose.openChallenge("Lenkeplanke")
            compose.tapInList("Utfordre venner")
            compose.waitForText("Del lenken", substring = true)
            compose.onNodeWithText("Del lenken", substring = true).performClick()
            compose.waitUntil(10_000) {
                // nextStartedActivity removes intents one by one and returns null once the queue
                // is empty, which ends generateSequence. Intents that are not choosers are
                // dropped. The elvis operator keeps an intent already found, so a later poll
                // cannot overwrite it.
                chooser = chooser ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
                chooser != null
            }
        }
        val kode = Backend.state()["invitasjoner"]!!.jsonObject.values.map { it.jsonObject }
            .single { it["utfordring"]?.jsonPrimitive?.content == id }["kode"]!!.jsonPrimitive.content
        // The chooser wraps the real share intent in EXTRA_INTENT, and the shared text sits in
        // that inner intent's EXTRA_TEXT.
        val tekst = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is passed as the assertion message, so a failure shows what was actually
        // shared.
        assertTrue(tekst, tekst.endsWith("https://invite.example/i/$kode"))
    }

    @Test
    fun anOwnSubcategoryIsCreatedAndChosen() {
        launchMain("seed-token-kari").use {
            // The button for a new challenge gets a longer wait than the other steps. Indexing
            // with [0] picks the first match whenever more than one node has that description.
            compose.waitUntil(15_000) { compose.onAllNodes(hasContentDescription("Ny utfordring")).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasContentDescription("Ny utfordring"))[0].performClick()
            compose.waitForText("Tur og friluft")
            compose.onNodeWithText("Tittel").performTextInput("Inn i grotta")
            // performScrollTo brings each control of the scrollable form into view before it is
            // tapped.
            compose.onNodeWithText("Tur og friluft").performScrollTo().performClick()
            compose.onNodeWithText("+ Legg til egen").performScrollTo().performClick()
            compose.waitForText("Ny underkategori i Tur og friluft")
            compose.onNodeWithText("Navn").performTextInput("Grottetur")
            compose.onNodeWithText("Legg til").performClick()
            // The dialog closes, and the new subcategory stands among the others.
            compose.waitUntil(10_000) { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
            compose.waitForText("Grottetur")
            compose.onNodeWithText("Opprett utfordring").performScrollTo().performClick()
            // Creating the challenge is asynchronous, so the test polls the backend until a
            // challenge with this title exists.
            compose.waitUntil(10_000) { created("Inn i grotta") != null }
        }
        assertEquals("Grottetur", created("Inn i grotta")!!["underkategori"]!!.jsonPrimitive.content)
        // The subcategory is stored twice: on the challenge, and as an own entry ("egne") of
        // category "tur". single also requires that the category has exactly one own entry.
        val tur = Backend.state()["kategorier"]!!.jsonArray.map { it.jsonObject }.single { it["kode"]!!.jsonPrimitive.content == "tur" }
        assertEquals("Grottetur", tur["egne"]!!.jsonArray.single().jsonObject["navn"]!!.jsonPrimitive.content)
    }

    @Test
    fun aVisitChallengeIsLeft() {
        // The location permissions, background location included, are granted through the shadow
        // application before launch, so no permission request interrupts joining the visit
        // challenge.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        )
        launchMain("seed-token-kari").use {
            compose.openChallenge("Besøk Bislingen")
            compose.tapInList("Bli med")
            // Bli med shows both in the list and in the confirm dialog. The dialog ancestor picks
            // the confirm button.
            compose.onNode(hasText("Bli med") and hasAnyAncestor(isDialog())).performClick()
            // Joining is polled on the backend, where Kari's participant status in challenge 22
            // becomes "fullfort".
            compose.waitUntil(10_000) { status("22") == "fullfort" }
            compose.waitForText("Forlat")
            compose.tapInList("Forlat")
            compose.onNode(hasText("Forlat") and hasAnyAncestor(isDialog())).performClick()
            // After Forlat is confirmed in its dialog, the same entry's status turns "avslatt".
            compose.waitUntil(10_000) { status("22") == "avslatt" }
            // Out of the challenge, the panel offers to join again.
            compose.waitForText("Bli med")
        }
        // Whatever joining recorded, no attempt by user 1 remains on challenge 22 after leaving.
        assertEquals(0, attemptsOf("22").count { it["bruker"]!!.jsonPrimitive.content == "1" })
    }

    @Test
    fun noDiceAreOfferedOnOnesOwnAttempt() {
        diceChallengeWithAttemptsOfKariAndOla()
        launchMain("seed-token-kari").use {
            compose.openChallenge("Fineste bål")
            compose.tapInList("Kari Nordmann (deg)")
            // The wait for the proof image makes sure the attempt's detail has loaded. Without it,
            // the zero count of dice buttons below could pass before anything is composed.
            compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Bevisbilde")).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText("Gi terningkast").assertCountEquals(0)
        }
    }

    @Test
    fun diceAreOfferedOnSomeoneElsesAttempt() {
        diceChallengeWithAttemptsOfKariAndOla()
        launchMain("seed-token-kari").use {
            compose.openChallenge("Fineste bål")
            compose.tapInList("Ola")
            compose.waitForText("Gi terningkast")
        }
    }

    private fun diceChallengeWithAttemptsOfKariAndOla() {
        // Both attempts carry result 0.0 and an empty comment, since only who made them matters to
        // the dice tests.
        val id = createChallenge("seed-token-kari", "Fineste bål", "bilde", "terningkast")
        postPhotoAttempt("seed-token-kari", id, 0.0, "")
        postPhotoAttempt("seed-token-ola", id, 0.0, "")
    }

    /**
     * The !! operators throw if the state has no challenges or no challenge with this id.
     */
    private fun challenge(id: String): JsonObject = Backend.state()["utfordringer"]!!.jsonObject[id]!!.jsonObject

    /**
     * This returns null while no challenge has the title, which lets waitUntil keep polling.
     */
    private fun created(tittel: String): JsonObject? = Backend.state()["utfordringer"]!!.jsonObject.values
        .map { it.jsonObject }.firstOrNull { it["tittel"]?.jsonPrimitive?.content == tittel }

    /**
     * Safe calls give null while user 1 has no participant entry, so polling for a status waits
     * instead of throwing.
     */
    private fun status(id: String) =
        challenge(id)["deltakere"]!!.jsonObject["1"]?.jsonObject?.get("status")?.jsonPrimitive?.content
}
