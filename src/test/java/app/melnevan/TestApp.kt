package app.melnevan

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.melnevan.stubs.SignInStandIn

/** Starts MainActivity as the launcher would, with [token] (or none) stored from an earlier sign-in. */
fun launchMain(token: String?): ActivityScenario<MainActivity> {
    SignInStandIn.install()
    val context = ApplicationProvider.getApplicationContext<Context>()
    context.getSharedPreferences("melnevan", Context.MODE_PRIVATE).edit()
        .clear()
        .apply { if (token != null) putString("token", token) }
        .putBoolean("utklipp_sjekket", true)
        .commit()
    return ActivityScenario.launch(MainActivity::class.java)
}

/** Waits until [text] shows, up to ten seconds. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) {
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
}
