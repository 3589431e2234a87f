package app.melnevan

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.toSize
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.melnevan.stubs.ContactsStandIn
import app.melnevan.stubs.MediaReaderStandIn
import java.io.File
import java.time.Duration
import kotlin.math.abs
import kotlin.math.roundToInt
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode

/**
 * The start: launches MainActivity under Robolectric against the backend stand-in, the way a
 * launcher would, follows the steps file named by -Dsteps (README, "The start") and plays the
 * host's part: it answers permission requests, pickers, GPS and contacts, and runs the services
 * the app starts. After the start and each step it prints the texts of every window and saves a
 * screenshot as target/screens/NN.png. A step that fails ends the start; it is not run again.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = appComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var contacts: ContactsStandIn
    private val services = mutableMapOf<String, ServiceController<Service>>()
    private val pending = mutableListOf<Intent>()

    @Test
    fun start() {
        val steps = System.getProperty("steps").orEmpty().takeIf { it.isNotBlank() }
            ?.let { File(it).readLines() }.orEmpty()
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val token = System.getProperty("token")?.takeIf { it.isNotBlank() }
        val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
        contacts = Robolectric.setupContentProvider(ContactsStandIn::class.java, ContactsContract.AUTHORITY)
        launchMain(token).use {
            scenario = it
            (listOf("start") + steps).forEachIndexed { n, step ->
                val failure = runCatching { if (n == 0) settle(2.0) else run(step) }.exceptionOrNull()
                show(out, n, step)
                if (failure != null) {
                    println("!! step ${"%02d".format(n)} failed, the start ends here: $failure")
                    return
                }
            }
        }
    }

    private fun run(step: String) {
        val (verb, rest) = step.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val (name, value) = rest.split("=", limit = 2).map { it.trim() }.let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "click" -> tap(node(rest, SemanticsActions.OnClick, shownText))
            "desc" -> tap(node(rest, SemanticsActions.OnClick) { it.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
            "type" -> interaction(node(name, SemanticsActions.SetText, shownText)).run {
                runCatching { performScrollTo() }
                performTextClearance()
                performTextInput(value)
            }
            "scroll" -> check(windows().flatMap { all(it) }.filter { SemanticsActions.ScrollBy in it.config }.any { scroller ->
                runCatching { interaction(scroller).performScrollToNode(hasText(rest, substring = true)) }.isSuccess
            }) { "Nothing scrolls to $rest" }
            "back" -> Espresso.pressBackUnconditionally()
            "allow", "deny" -> answerPermissions(verb == "allow")
            "pick" -> pick(File(rest))
            "tap" -> {
                val (x, y) = rest.split(" ").map { it.toFloat() }
                val window = windows().first { Rect(it.positionOnScreen, it.size.toSize()).contains(Offset(x, y)) }
                interaction(window).performTouchInput { click(Offset(x, y) - window.positionOnScreen) }
            }
            "location" -> {
                val (lat, lon) = rest.split(" ").map { it.toDouble() }
                shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
                    Location(LocationManager.GPS_PROVIDER).apply {
                        latitude = lat
                        longitude = lon
                        accuracy = 5f
                        time = System.currentTimeMillis()
                        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    },
                )
            }
            "contact" -> contacts.add(name, value)
            "wait" -> {}
            else -> error("Unknown step: $step")
        }
        settle(if (verb == "wait") rest.toDouble() else 1.0)
    }

    /**
     * Lets the app and the backend answer for [seconds], in slices of 0.1 s in which the device
     * clock (SystemClock) and Compose's clock move as the wall clock does.
     */
    private fun settle(seconds: Double) {
        repeat((seconds * 10).roundToInt()) {
            val end = System.currentTimeMillis() + 100
            runServices()
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep((end - System.currentTimeMillis()).coerceAtLeast(0))
        }
        compose.waitForIdle()
        runServices()
    }

    /** Runs the services the app started, one of each, until they stop themselves. */
    @Suppress("UNCHECKED_CAST")
    private fun runServices() {
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val name = intent.component!!.className
            val service = services.getOrPut(name) {
                Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
            }
            service.withIntent(intent).startCommand(0, 1)
            if (shadowOf(service.get()).isStoppedBySelf) services.remove(name)!!.destroy()
        }
    }

    private val shownText: (SemanticsConfiguration) -> List<String> =
        { config -> config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Taps [node], brought into view first as a user would: through its click action where it has
     * one, which also reaches a control that a small screen cuts off, else with a touch in its
     * middle (a game's tap area).
     */
    private fun tap(node: SemanticsNode) = interaction(node).run {
        runCatching { performScrollTo() }
        if (SemanticsActions.OnClick in node.config) {
            check(SemanticsProperties.Disabled !in node.config) { "That is not enabled" }
            performSemanticsAction(SemanticsActions.OnClick)
        } else {
            performClick()
        }
    }

    /** Answers the app's open runtime-permission request, as the phone's permission dialog does. */
    private fun answerPermissions(allow: Boolean) = scenario.onActivity { activity ->
        val request = request(activity, "No permission request is open") { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
        val permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        if (allow) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val answer = Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { result })
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer)
    }

    /** Answers the app's open camera, gallery or file request with [file]. */
    private fun pick(file: File) = scenario.onActivity { activity ->
        check(file.isFile) { "No file $file" }
        val request = request(activity, "No camera, gallery or file request is open") {
            it.action != PackageManager.ACTION_REQUEST_PERMISSIONS
        }
        // The camera leaves the photo at the address the app gave; a picker hands over the file's.
        val output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)
        if (output != null) shadowOf(activity.contentResolver).registerInputStreamSupplier(output) { file.inputStream() }
        val answer = if (output != null) Intent() else Intent().setData(Uri.fromFile(file.absoluteFile))
        // A video has the length its file gives.
        MediaReaderStandIn.add(activity, output ?: answer.data!!, file)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer)
    }

    /** The newest of the app's open requests to other apps that [wanted] picks; it is answered now. */
    private fun request(activity: Activity, none: String, wanted: (Intent) -> Boolean): Intent {
        pending += generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent }
        return checkNotNull(pending.lastOrNull(wanted)) { none }.also { pending.remove(it) }
    }

    /**
     * The node that [text] names for the action [action]: in the topmost window that shows it, a
     * node whose own text is [text] before one that holds it, a tab before other controls; then
     * the node itself or the nearest around it that takes [action], else one that takes it on the
     * same line (a checkbox beside its label), else the node itself.
     */
    private fun node(text: String, action: SemanticsPropertyKey<*>, texts: (SemanticsConfiguration) -> List<String>): SemanticsNode {
        fun SemanticsNode.texts() = texts(config)
        fun SemanticsNode.holder() = generateSequence(this) { it.parent }.firstOrNull { action in it.config }
        for (window in windows()) {
            val hit = all(window).filter { node -> node.texts().any { text in it } }.sortedWith(
                compareBy<SemanticsNode>(
                    { text !in it.texts() },
                    { it.holder() == null },
                    { it.holder()?.config?.getOrNull(SemanticsProperties.Role) != Role.Tab },
                ),
            ).firstOrNull() ?: continue
            // Where the node lies, though a small screen cuts it off.
            fun SemanticsNode.line() = positionInRoot.y..positionInRoot.y + size.height
            fun SemanticsNode.middle() = positionInRoot.y + size.height / 2f
            return hit.holder() ?: hit.parent?.let { all(it) }.orEmpty()
                .filter { action in it.config && (it.middle() in hit.line() || hit.middle() in it.line()) }
                .minByOrNull { abs(it.middle() - hit.middle()) } ?: hit
        }
        error("No window shows $text")
    }

    private fun interaction(node: SemanticsNode) =
        compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }, useUnmergedTree = true)

    /** The root of each window that Compose draws, topmost first. */
    private fun windows(): List<SemanticsNode> {
        val views = WindowManagerGlobal.getInstance().windowViews
        return compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
            .sortedByDescending { views.indexOf((it.root as ViewRootForTest).view.rootView) }
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun show(out: File, n: Int, step: String) {
        println("== ${"%02d".format(n)} $step")
        runCatching {
            windows().reversed().forEachIndexed { i, window ->
                if (i > 0) println("   -- window ${i + 1}, on top --")
                val lines = all(window).flatMap { texts(it) }
                // An icon's description that repeats a text beside it is left out.
                lines.filterNot { it.startsWith("<") && it.removeSurrounding("<", ">") in lines }.forEach { println("   $it") }
            }
        }.onFailure { println("   !! $it") }
        val file = File(out, "%02d.png".format(n))
        scenario.onActivity { activity ->
            val screen = activity.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            for (view in WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }) {
                val params = view.layoutParams as WindowManager.LayoutParams
                if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                    canvas.drawColor(Color.argb((params.dimAmount * 255).roundToInt(), 0, 0, 0))
                }
                val at = IntArray(2).also { view.getLocationOnScreen(it) }
                canvas.save()
                canvas.translate(at[0].toFloat(), at[1].toFloat())
                view.draw(canvas)
                canvas.restore()
            }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("   [screenshot ${file.path}]")
    }

    /** The node's own texts: text, [field contents], <content description>, and a box's tick. */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.ToggleableState)?.let { listOf(if (it == ToggleableState.On) "[x]" else "[ ]") }.orEmpty() +
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("[${it.text}]") }.orEmpty() +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "<$it>" }
}
