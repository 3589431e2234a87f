/*
 * Runs SyncWorker.core with the application context for a received broadcast.
 */
package app.melnevan.ui

import android.content.BroadcastReceiver
import android.content.Context

class ReceiverCoroutine(
    private val context: Context,
    private val data: A3.g_2,
    val pendingResult: BroadcastReceiver.PendingResult,
) {
    suspend operator fun invoke() {
        try {
            SyncWorker.core(context.applicationContext, data)
        } finally {
            // This sits in finally, so the broadcast is finished even when the sync throws.
            pendingResult.finish()
        }
    }
}
