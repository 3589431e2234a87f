/*
 * Compose tests for the groups tab: listing and searching, creating and editing, member roles,
 * campaigns, closed groups and wall reports. Setup often calls the backend directly through asUser
 * as a seeded user before the app launches. Assertions read Backend.state()["grupper"], which is
 * keyed by group id and whose medlemmer map user ids to roles. The file also defines two helpers
 * used by other test files: openTab, which finds a bottom-bar tab by its role, and asUser, which
 * sends an authenticated HTTP request and returns the response body.
 */
package app.melnevan

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.JsonObject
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
class GroupsTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun theGroupsTabListsOwnGroupsAndSearchesOthers() {
        // Per creates an open group that Kari is not in, so it shows up only through the search.
        asUser("seed-token-per", "POST", "/grupper", """{"navn":"Sjakklubben","beskrivelse":"Vi spiller sjakk","apen":true}""")
        launchMain("seed-token-kari").use {
            openTab("Grupper")
            compose.waitForText("Turlaget")
            compose.onNodeWithText("2 medlemmer · Åpen").assertExists()
            // Before anything is typed, the list holds only Kari's own groups, so the new group
            // must be absent.
            assertTrue(compose.onAllNodesWithText("Sjakklubben").fetchSemanticsNodes().isEmpty())
            compose.onNode(hasSetTextAction()).performTextInput("sjakk")
            compose.waitForText("Sjakklubben")
            compose.onNodeWithText("1 medlem · Åpen").assertExists()
        }
    }

    @Test
    fun aNewGroupIsCreatedAndThenEdited() {
        launchMain("seed-token-kari").use {
            openTab("Grupper")
            compose.waitForText("Ny gruppe")
            compose.onNodeWithText("Ny gruppe").performClick()
            compose.waitForText("Opprett")
            compose.onNode(hasSetTextAction() and hasText("Navn")).performTextInput("Løpegruppa")
            compose.onNode(hasSetTextAction() and hasText("Beskrivelse")).performTextInput("Intervaller på tirsdager")
            compose.onNodeWithText("Opprett").performScrollTo().performClick()
            compose.waitUntil(10_000) { group("Løpegruppa") != null }
            val ny = group("Løpegruppa")!!
            // The creator becomes admin: member "1" (Kari) gets the role "admin".
            assertEquals("admin", ny["medlemmer"]!!.jsonObject["1"]?.jsonPrimitive?.content)
            assertEquals("Intervaller på tirsdager", ny["beskrivelse"]?.jsonPrimitive?.content)

            // Openness was not changed in the form, so the new group is listed as closed with one
            // member.
            compose.waitForText("1 medlem · Lukket")
            compose.onNodeWithText("Løpegruppa").performClick()
            compose.waitForText("Rediger gruppe")
            compose.onNodeWithText("Rediger gruppe").performClick()
            // Restricted to the dialog, because the group's name also appears as text on the page
            // behind it.
            val navn = hasSetTextAction() and hasText("Løpegruppa") and hasAnyAncestor(isDialog())
            compose.waitUntil(10_000) { compose.onAllNodes(navn).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(navn).performTextReplacement("Løpeklubben")
            compose.onNodeWithText("Lagre").performClick()
            compose.waitUntil(10_000) { group("Løpeklubben") != null }
        }
        // The rename replaced the name on the same record, so no group keeps the old one.
        assertNull(group("Løpegruppa"))
    }

    @Test
    fun theGroupShowsMembersPointsAndChallengesAndTheAdminManagesMembers() {
        // Per's request is accepted, so Kari can add him.
        asUser("seed-token-kari", "POST", "/venner/3/godta")
        launchMain("seed-token-kari").use {
            openGroup("Turlaget")
            scrollTo("POENG")
            scrollTo("Lengste planke")
            scrollTo("MEDLEMMER (2)")
            compose.onNodeWithText("Kari Nordmann (deg)").assertExists()

            // Ola's role: Skaper -> Bruker.
            scrollTo("Skaper")
            // The last "Skaper" button is Ola's role. The second tap picks "Bruker" from the
            // choices that open.
            compose.onAllNodesWithText("Skaper").onLast().performClick()
            compose.onAllNodesWithText("Bruker").onLast().performClick()
            // Choosing "Bruker" stores the role "medlem" for Ola (2).
            compose.waitUntil(10_000) { member("2") == "medlem" }

            scrollTo("Fjern")
            compose.onNodeWithText("Fjern").performClick()
            // Removing Ola deletes his entry, so member("2") returns null.
            compose.waitUntil(10_000) { member("2") == null }

            // Friends who are not members can be added: Ola again, and Per.
            scrollTo("LEGG TIL MEDLEMMER")
            scrollTo("Per Olsen")
            // Per is listed after Ola, so the last add button adds him.
            compose.onAllNodes(hasText("Legg til") and hasClickAction()).onLast().performClick()
            compose.waitUntil(10_000) { member("3") != null }
        }
        // A member added from the friends list gets the role "skaper".
        assertEquals("skaper", member("3"))
    }

    @Test
    fun aNonMemberJoinsAnOpenGroup() {
        launchMain("seed-token-per").use {
            openTab("Grupper")
            compose.waitForText("Ny gruppe")
            compose.onNode(hasSetTextAction()).performTextInput("tur")
            compose.waitForText("Turlaget")
            compose.onNodeWithText("Turlaget").performClick()
            compose.waitForText("Bli med")
            compose.onNodeWithText("Bli med").performClick()
            // Finding his own row shows the join reached the member list; the state check follows
            // after the activity closes.
            scrollTo("Per Olsen (deg)")
        }
        assertEquals("skaper", member("3"))
    }

    @Test
    fun theCampaignShowsItsScoreTableAndChallenges() {
        launchMain("seed-token-kari").use {
            openGroup("Turlaget")
            scrollTo("Vårkampanjen")
            // The campaign name can appear in more than one node, so the first substring match is
            // opened.
            compose.onAllNodesWithText("Vårkampanjen", substring = true).onFirst().performClick()
            compose.waitForText("Til gruppen")
            compose.waitForText("1 poeng for å delta", substring = true)
            scrollTo("Flest skritt")
        }
    }

    @Test
    fun aGroupNameThatIsTakenKeepsTheForm() {
        launchMain("seed-token-kari").use {
            openTab("Grupper")
            compose.waitForText("Ny gruppe")
            compose.onNodeWithText("Ny gruppe").performClick()
            compose.waitForText("Opprett")
            compose.onNode(hasSetTextAction() and hasText("Navn")).performTextInput("T")
            // One character is too short.
            compose.onNodeWithText("Opprett").performScrollTo().assertIsNotEnabled()
            // The field is now found by its text "T". Appending makes "Turlaget", a name that
            // already exists.
            compose.onNode(hasSetTextAction() and hasText("T")).performTextInput("urlaget")
            compose.onNodeWithText("Opprett").performScrollTo().performClick()
            compose.waitForText("Det finnes allerede en gruppe med dette navnet")
            compose.onNodeWithText("Opprett").assertExists()
        }
        // The refused create left only the group that was already there.
        assertEquals(1, Backend.state()["grupper"]!!.jsonObject.size)
    }

    @Test
    fun aClosedGroupIsNotShownToOutsiders() {
        // Kari creates a closed group, and its id is read from the JSON response for the final
        // check.
        val id = asUser(
            "seed-token-kari", "POST", "/grupper",
            """{"navn":"Hemmelig","beskrivelse":"","apen":false}""",
        ).let { kotlinx.serialization.json.Json.parseToJsonElement(it).jsonObject["id"]!!.jsonPrimitive.content }
        // Ola is neither a member nor a moderator.
        launchMain("seed-token-ola").use {
            openTab("Grupper")
            compose.waitForText("Ny gruppe")
            compose.onNode(hasSetTextAction()).performTextInput("hemme")
            compose.waitForText("Hemmelig")
            compose.onNodeWithText("Hemmelig").performClick()
            // The screen goes back to the list once the message is gone.
            compose.waitForSnackbarToGo("Gruppen er lukket")
            compose.waitForText("Ny gruppe")
        }
        // Opening the group as Ola must not have added him as a member.
        assertNull(Backend.state()["grupper"]!!.jsonObject[id]!!.jsonObject["medlemmer"]!!.jsonObject["2"])
    }

    @Test
    fun aPostOnTheGroupWallIsReported() {
        // Ola posts to group 10's wall so Kari has a post to report.
        asUser("seed-token-ola", "POST", "/grupper/10/vegg", """{"tekst":"Tur på søndag?"}""")
        launchMain("seed-token-kari").use {
            openGroup("Turlaget")
            // The points come last and push the wall down; a wall scrolled out of view forgets its open dialog.
            scrollTo("POENG")
            scrollTo("Tur på søndag?")
            compose.onNodeWithContentDescription("Rapporter").performClick()
            compose.waitForText("Spam eller reklame")
            compose.onNodeWithText("Spam eller reklame").performClick()
            compose.onNodeWithText("Send").performClick()
            compose.waitForText("Takk! Rapporten er sendt.")
        }
        val rapport = Backend.state()["rapporter"]!!.jsonArray.single().jsonObject
        assertEquals("innlegg", rapport["type"]?.jsonPrimitive?.content)
        assertEquals("spam", rapport["grunn"]?.jsonPrimitive?.content)
    }

    private fun openTab(label: String) = compose.openTab(label)

    private fun openGroup(navn: String) {
        openTab("Grupper")
        compose.waitForText(navn)
        compose.onNodeWithText(navn).performClick()
    }

    private fun scrollTo(text: String) {
        compose.waitUntil(10_000) {
            // Unlike the exact match in FriendsTest, a substring match is enough here, so a row
            // that only contains the text will do.
            runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring = true)) }.isSuccess
        }
    }

    /**
     * Looks the group up by name among all groups and returns null if none has that name.
     */
    private fun group(navn: String): JsonObject? =
        Backend.state()["grupper"]!!.jsonObject.values.map { it.jsonObject }.firstOrNull { it["navn"]?.jsonPrimitive?.content == navn }

    /**
     * Role of user [id] in Turlaget, or null if they are not a member; fails through !! if
     * Turlaget is missing.
     */
    private fun member(id: String): String? =
        group("Turlaget")!!["medlemmer"]!!.jsonObject[id]?.jsonPrimitive?.content
}

/** Clicks the tab of the bottom bar labelled [label]. */
fun ComposeTestRule.openTab(label: String) {
    // The feed's filter chip "Venner" is clickable too; a tab has the tab role.
    val tab = hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
    // Waits because the bottom bar may not be composed yet right after launch.
    waitUntil(10_000) { onAllNodes(tab).fetchSemanticsNodes().isNotEmpty() }
    onNode(tab).performClick()
}

/** Calls the backend stand-in as the user of [token]. */
fun asUser(token: String, method: String, path: String, body: String? = null): String {
    // The path is appended to Backend.base as it is, so it must start with a slash.
    val conn = URL(Backend.base + path).openConnection() as HttpURLConnection
    conn.requestMethod = method
    conn.setRequestProperty("Authorization", "Bearer $token")
    if (body != null) {
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write(body.toByteArray()) }
    }
    val code = conn.responseCode
    // Error statuses are read from errorStream; a null stream gives an empty body.
    val text = (if (code >= 400) conn.errorStream else conn.inputStream)?.use { String(it.readBytes()) } ?: ""
    // Any status of 400 or above fails with the method, path, code and body, so a setup call
    // cannot fail silently.
    check(code < 400) { "$method $path: $code $text" }
    return text
}
