/*
 * Saves an uncaught exception's stack trace, cut to 20,000 characters, in private preferences,
 * then passes the exception to the earlier handler, if one exists.
 */
package app.melnevan.ui

import android.content.Context

class CrashReporter(
    private val previousHandler: Thread.UncaughtExceptionHandler?,
    private val context: Context
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Saves the stack trace before passing the exception on
        runCatching {
            val stack = throwable.stackTraceToString()

            // commit() writes synchronously, so the trace is stored before the earlier handler
            // runs.
            context.getSharedPreferences("krasj", Context.MODE_PRIVATE).edit().putString("feil", stack.take(20_000)).commit()
        }
        previousHandler?.uncaughtException(thread, throwable)
    }
}
