/*
 * Walks the main screen's navigation as the seed-token-kari user: the tab bar, screens pushed over
 * it and the two ways back, the friends tab's invite card, the update banner and logging out. A
 * tab is found by the tab matcher, which needs label, selectability and the Tab role together, so
 * a button with the same text does not match. shows tells whether any node with a text is present.
 * The tests use it to see the tab bar vanish under a pushed screen.
 */
package app.melnevan

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainScreenTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun theTabsShowTheirScreensAndBackReturnsFromAPushedScreen() {
        launchMain(token = "seed-token-kari").use { scenario ->
            // Hjem is the first tab.
            compose.waitForText("Melnevan")
            compose.onNode(tab("Hjem") and isSelected()).assertExists()

            // Clicking Grupper both shows its screen, recognised by its "Ny gruppe" button, and
            // moves the selection to it.
            compose.onNode(tab("Grupper")).performClick()
            compose.waitForText("Ny gruppe")
            compose.onNode(tab("Grupper") and isSelected()).assertExists()

            // A pushed screen covers the tabs and has a back arrow.
            compose.onNodeWithText("Ny gruppe").performClick()
            // A pushed screen hides the tab bar, so the Hjem label disappearing is the sign it has
            // opened. The wait lasts up to 10 seconds.
            compose.waitUntil(10_000) { !shows("Hjem") }
            compose.onNodeWithContentDescription("Tilbake").assertExists()

            // System back is sent through the activity's OnBackPressedDispatcher rather than a
            // Compose click. The asserts that follow require Grupper to be selected again, with
            // its search field showing.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForText("Hjem")
            compose.onNode(tab("Grupper") and isSelected()).assertExists()
            compose.onNodeWithText("Søk etter grupper").assertExists()

            compose.onNode(tab("Meg")).performClick()
            compose.waitForText("Logg ut")
        }
    }

    @Test
    fun aNewerVersionOnTheBackendShowsTheUpdateBanner() {
        // Tells the Backend, through its /__status route, that version code 41 named 0.41 exists.
        // The banner quotes the name, not the code.
        Backend.call("POST", "/__status", """{"dev": true, "android": {"versjonskode": 41, "versjon": "0.41"}}""")
        launchMain(token = "seed-token-kari").use {
            compose.waitForText("Ny versjon av Melnevan (0.41). Trykk for å oppdatere.")
        }
    }

    @Test
    fun theBackArrowOfAPushedScreenReturnsToTheTab() {
        launchMain(token = "seed-token-kari").use {
            compose.waitForText("Melnevan")
            compose.onNode(tab("Grupper")).performClick()
            compose.waitForText("Ny gruppe")
            compose.onNodeWithText("Ny gruppe").performClick()
            compose.waitUntil(10_000) { !shows("Hjem") }
            // The back arrow must lead to the same place as system back: Grupper's search field,
            // with Grupper still selected.
            compose.onNodeWithContentDescription("Tilbake").performClick()
            compose.waitForText("Søk etter grupper")
            compose.onNode(tab("Grupper") and isSelected()).assertExists()
        }
    }

    @Test
    fun theInviteCardOfTheFriendsTabOpensTheContactInvitation() {
        launchMain(token = "seed-token-kari").use {
            compose.waitForText("Melnevan")
            compose.onNode(tab("Venner")).performClick()
            compose.waitForText("Søk etter personer")
            // The invite card may lie below the visible part of the list. The scrollable node is
            // therefore scrolled until a node with that text is composed, and only then clicked.
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Inviter fra kontaktene"))
            compose.onNodeWithText("Inviter fra kontaktene").performClick()
            compose.waitForText("Inviter venner")
            compose.onNodeWithContentDescription("Tilbake").performClick()
            compose.waitForText("Søk etter personer")
            compose.onNode(tab("Venner") and isSelected()).assertExists()
        }
    }

    @Test
    fun loggingOutReturnsToTheLoginScreenAndForgetsTheToken() {
        launchMain(token = "seed-token-kari").use {
            compose.waitForText("Melnevan")
            compose.onNode(tab("Meg")).performClick()
            compose.waitForText("Logg ut")
            // performScrollTo comes first, because the button may sit below the visible part of
            // the Meg screen.
            compose.onNodeWithText("Logg ut").performScrollTo().performClick()
            compose.waitForText("Fortsett med Google")
        }
        // The token key must be gone from the same "melnevan" preferences the app is launched
        // with, not merely hidden by the UI.
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("melnevan", Context.MODE_PRIVATE)
        assertNull(prefs.getString("token", null))
        // The next start begins signed out.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Fortsett med Google")
            assertEquals(false, shows("Hjem"))
        }
    }

    private fun tab(label: String) =
        hasText(label) and isSelectable() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    /**
     * fetchSemanticsNodes returns an empty list instead of failing, so this check can be polled
     * inside waitUntil.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}
