/*
 * Re-encodes a trimmed section of a source video into videoFile and suspends until the export
 * ends. The Transformer gets an ExportListener that holds the continuation, and the export starts
 * from a single-item composition. A ProgressPoller posted to the main-looper handler then reports
 * progress through the callback. If the coroutine is cancelled, ExportCanceller gets the same
 * handler and transformer.
 */
package app.melnevan.ui

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.effect.Presentation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File

suspend fun exportVideo(
    videoFile: File,
    context: Context,
    sourceUri: Uri,
    trimRange: LongRange,
    callback: StateSetter3
) {
    // Removes any earlier output first; if no file exists, delete returns false and the result is
    // ignored.
    videoFile.delete()

    // The poller and the canceller both run through this main-looper handler.
    val handler = Handler(Looper.getMainLooper())
    suspendCancellableCoroutine<Unit> { continuation ->
        // Re-encode as H.264/AAC at 2.5 Mbit/s, scaled to a height of 720
        val transformer = Transformer.Builder(context)
            .setVideoMimeType("video/avc")
            .setAudioMimeType("audio/mp4a-latm")
            .setEncoderFactory(
                DefaultEncoderFactory.Builder(context)
                    .setRequestedVideoEncoderSettings(
                        VideoEncoderSettings.Builder().setBitrate(2_500_000).build()
                    )
                    .build()
            )
            .addListener(ExportListener(handler, continuation))
            .build()

        val mediaItem = MediaItem.Builder()
            .setUri(sourceUri)
            .setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(trimRange.first)
                    .setEndPositionMs(trimRange.last)
                    .build()
            )
            .build()
        val editedMediaItem = EditedMediaItem.Builder(mediaItem)
            .setEffects(Effects(emptyList(), listOf(Presentation.createForHeight(720))))
            .build()
        val composition = Composition.Builder(EditedMediaItemSequence.Builder(editedMediaItem).build()).build()

        transformer.start(composition, videoFile.path)
        handler.post(ProgressPoller(transformer, ProgressHolder(), callback, handler))
        // Registered after start, so a cancellation can reach an export that is already running.
        continuation.invokeOnCancellation(ExportCanceller(handler, transformer))
    }
}
