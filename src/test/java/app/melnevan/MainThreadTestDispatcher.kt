@file:Suppress("INVISIBLE_REFERENCE")

package app.melnevan

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.TestDispatcher

/**
 * The dispatcher of the tests' Compose rule (appComposeRule). As Compose's own does on a phone, it runs the app's
 * Compose work on the main thread: what another thread resumes, such as an effect whose request has ended, waits
 * in the rule's scheduler, and the main looper, which the rule's waits run, runs it; on the main thread it runs
 * at once. Delays follow the rule's clock. (The library keeps TestDispatcher's constructor to itself, hence the
 * suppression above.)
 */
class MainThreadTestDispatcher : TestDispatcher() {
    override val scheduler = TestCoroutineScheduler()
    private val queue = StandardTestDispatcher(scheduler)
    private val main = Handler(Looper.getMainLooper())

    override fun isDispatchNeeded(context: CoroutineContext) = Looper.myLooper() != Looper.getMainLooper()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.dispatch(context, block)
        main.post { scheduler.runCurrent() }
    }
}
