package app.melnevan

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start: launches MainActivity under Robolectric against the backend stand-in, the way a
 * launcher would, follows the steps file named by -Dsteps (one a line: `click <text>`,
 * `type <field label> = <text>`, `back`, `wait <seconds>`), prints the texts on screen after each
 * step and saves a screenshot of each screen as target/screens/NN.png.
 * Run: mvn test -Dtest=StartApp [-Dsteps=steps.txt] (README).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val steps = System.getProperty("steps").orEmpty().takeIf { it.isNotBlank() }
            ?.let { File(it).readLines() }.orEmpty()
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val token = System.getProperty("token")?.takeIf { it.isNotBlank() }
        val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
        launchMain(token).use { scenario ->
            settle(2.0)
            show(scenario, out, 0, "start")
            steps.forEachIndexed { i, step ->
                run(step)
                show(scenario, out, i + 1, step)
            }
        }
    }

    private fun run(step: String) {
        val (verb, rest) = step.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "click" -> compose.onAllNodes(hasText(rest, substring = true)).onFirst().performClick()
            "type" -> {
                val (label, text) = rest.split("=", limit = 2).map { it.trim() }
                val field = compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst()
                field.performTextClearance()
                field.performTextInput(text)
            }
            "back" -> Espresso.pressBackUnconditionally()
            "wait" -> {}
            else -> error("Unknown step: $step")
        }
        settle(if (verb == "wait") rest.toDouble() else 1.0)
    }

    /** Lets the app and the backend answer for [seconds], in small slices. */
    private fun settle(seconds: Double) {
        val until = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < until) {
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(50)
        }
        compose.waitForIdle()
    }

    private fun show(scenario: ActivityScenario<MainActivity>, out: File, n: Int, step: String) {
        println("== ${"%02d".format(n)} $step")
        val root = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()
        texts(root).forEach { println("   $it") }
        val file = File(out, "%02d.png".format(n))
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("   [screenshot ${file.path}]")
    }

    private fun texts(node: SemanticsNode): List<String> {
        val own = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("[${it.text}]") }.orEmpty()
        return own + node.children.flatMap { texts(it) }
    }
}
