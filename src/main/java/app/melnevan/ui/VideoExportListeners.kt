/*
 * Ties a media3 Transformer export to a suspended coroutine. ExportListener resumes the
 * continuation when the export ends, ProgressPoller reposts itself on a Handler to report
 * progress, and ExportCanceller stops the export when the coroutine is cancelled. All three clear
 * that same Handler's pending callbacks, which is what ends the polling loop.
 */
package app.melnevan.ui

import android.os.Handler
import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** Resumes exportVideo when the transformer is done; a failed export ends in a message. */
class ExportListener(
    private val handler: Handler,
    private val continuation: CancellableContinuation<Unit>,
) : Transformer.Listener {
    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        // Clears the poller's pending post before resuming, so no progress is reported after
        // completion.
        handler.removeCallbacksAndMessages(null)
        // Skips resuming once the continuation is no longer active, as after cancellation.
        if (continuation.isActive) continuation.resume(Unit)
    }

    override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
        handler.removeCallbacksAndMessages(null)
        if (continuation.isActive) {
            continuation.resumeWithException(FeilMeldingException("Kunne ikke komprimere videoen (${exportException.errorCodeName})", 0))
        }
    }
}

/** Reports the export's progress every 200 ms while it is known; the callback keeps it as CompressionRatio. */
class ProgressPoller(
    private val transformer: Transformer,
    private val holder: ProgressHolder,
    private val callback: StateSetter3,
    private val handler: Handler,
) : Runnable {
    override fun run() {
        val state = transformer.getProgress(holder)
        // holder.progress runs 0 to 100; 45 becomes 0.45.
        if (state == Transformer.PROGRESS_STATE_AVAILABLE) callback(holder.progress / 100f)
        // Keeps polling while progress is available or unavailable, and stops once getProgress
        // reports that no export is running.
        if (state != Transformer.PROGRESS_STATE_NOT_STARTED) handler.postDelayed(this, 200)
    }
}

/** Stops a running export when exportVideo is cancelled. */
class ExportCanceller(
    private val handler: Handler,
    private val transformer: Transformer,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handler.removeCallbacksAndMessages(null)
        // Cancel is posted to the handler rather than called here, since invoke runs on whatever
        // thread cancels the coroutine.
        handler.post { transformer.cancel() }
    }
}
