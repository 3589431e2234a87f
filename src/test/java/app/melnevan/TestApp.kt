package app.melnevan

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.melnevan.stubs.SignInStandIn
import org.junit.runner.Description
import org.junit.runners.model.Statement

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

/**
 * The tests' rule. The app's Compose work (effects, recomposition, frames) runs on the main thread, as on a
 * phone (MainThreadTestDispatcher), and each wait runs the main looper, where that work waits. Compose's
 * main-thread dispatcher is woken before the rule first waits for Compose to be idle.
 */
@OptIn(ExperimentalTestApi::class)
fun appComposeRule(): ComposeTestRule {
    val rule = createEmptyComposeRule(MainThreadTestDispatcher())
    return object : ComposeTestRule by rule {
        override fun waitUntil(timeoutMillis: Long, condition: () -> Boolean) = rule.waitUntil(timeoutMillis) {
            rule.waitForIdle()
            condition()
        }

        override fun apply(base: Statement, description: Description): Statement {
            val statement = rule.apply(base, description)
            return object : Statement() {
                override fun evaluate() {
                    Backend.wakeComposeDispatcher()
                    statement.evaluate()
                }
            }
        }
    }
}
