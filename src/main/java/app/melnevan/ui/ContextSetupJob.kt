package app.melnevan.ui

import android.content.Context

internal class ContextSetupJob(
    private val context: Context,
) {
    /**
     * Steps run one after another in this order; each step's exceptions are discarded.
     */
    suspend fun run() {
        // Each step runs on its own; a failure does not stop the next one.
        runCatching { CrashReportSender.sendPendingReport(context) }
        runCatching { HealthConnectReader.refreshOnStartup(context) }
        runCatching { BesokNotifier.refreshPlaces(context) }
    }
}
