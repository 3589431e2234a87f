/*
 * Starts the main activity with and without a stored token against a Backend that is reset before
 * each test, and waits for a text from the login screen or the main screen.
 */
package app.melnevan

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun withoutTokenTheLoginScreenShows() {
        launchMain(token = null).use {
            compose.waitForText("Fortsett med Google")
        }
    }

    @Test
    fun withAKnownTokenTheSignedInUserSeesTheMainScreen() {
        launchMain(token = "seed-token-kari").use {
            compose.waitForText("Utfordringer")
        }
    }
}
