/*
 * Stands in for the phone's camera behind CameraX, which records the video of an attempt
 * (CameraRecordScreen). Under Robolectric there is no camera: binding finds none and throws, and
 * CameraX's Recorder would get no frames to record. src/test/resources/robolectric.properties
 * installs two shadows for the tests and the start, with androidx.camera.lifecycle and
 * androidx.camera.video instrumented, so the app's calls stay as they are:
 *   ProcessCameraProvider.bindToLifecycle   binds without hardware (CameraStandIn); the app doesn't
 *                                           use the camera it returns, so it is null
 *   Recorder.start and Recorder.stop        where PendingRecording.start and Recording.close hand
 *                                           the app's recording to the Recorder (RecorderStandIn)
 * The rest of CameraX (the provider, Preview, PendingRecording, Recording, VideoCapture) is its own.
 *
 * When a recording stops, the clip the system property melnevan.camera.video names (an MP4 file,
 * read at each stop) is written to the recording's output file, the media reader stand-in
 * (MediaReaderStandIn.kt) learns its length, and the app's listener hears VideoRecordEvent.Finalize
 * on its executor, with the time from start to stop. Without a clip to write, Finalize carries
 * ERROR_NO_VALID_DATA and the cause.
 */
package app.melnevan.stubs

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.video.AudioStats
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.OutputOptions
import androidx.camera.video.OutputResults
import androidx.camera.video.PendingRecording
import androidx.camera.video.Recording
import androidx.camera.video.RecordingStats
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider", isInAndroidSdk = false)
class CameraStandIn {
    @Implementation
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera? = null

    companion object {
        const val VIDEO = "melnevan.camera.video"
    }
}

@Implements(className = "androidx.camera.video.Recorder", isInAndroidSdk = false)
class RecorderStandIn {
    private var active: Pair<Recording, Started>? = null

    /** What PendingRecording.start hands on: the recording the app prepared, with its listener. */
    @Implementation
    fun start(pendingRecording: PendingRecording): Recording {
        val recording = callStatic<Recording>(
            Recording::class.java, "from",
            PendingRecording::class.java to pendingRecording,
            Long::class.javaPrimitiveType!! to ids.incrementAndGet(),
        )
        // What the app prepared, which CameraX keeps to itself.
        fun <T> get(name: String): T = ReflectionHelpers.callInstanceMethod(pendingRecording, name)
        active = recording to Started(
            get("getApplicationContext"),
            get("getOutputOptions"),
            get("isAudioEnabled"),
            get("getListenerExecutor"),
            get("getEventListener"),
            SystemClock.elapsedRealtimeNanos(),
        )
        return recording
    }

    /** What Recording.close hands on, once for a recording. */
    @Implementation
    fun stop(recording: Recording, error: Int, errorCause: Throwable?) {
        val start = active?.takeIf { it.first === recording }?.second ?: return
        active = null
        val options = start.options
        val file = options.file
        val failure = runCatching {
            val clip = System.getProperty(CameraStandIn.VIDEO) ?: throw FileNotFoundException("${CameraStandIn.VIDEO} names no clip")
            File(clip).copyTo(file, overwrite = true)
            MediaReaderStandIn.add(start.context, Uri.fromFile(file), file)
        }.exceptionOrNull()
        val written = failure == null
        val audio = callStatic<AudioStats>(
            AudioStats::class.java, "of",
            Int::class.javaPrimitiveType!! to if (start.audio) AudioStats.AUDIO_STATE_ACTIVE else AudioStats.AUDIO_STATE_DISABLED,
            Throwable::class.java to null,
            Double::class.javaPrimitiveType!! to AudioStats.AUDIO_AMPLITUDE_NONE,
            Long::class.javaPrimitiveType!! to 0L,
        )
        val stats = callStatic<RecordingStats>(
            RecordingStats::class.java, "of",
            Long::class.javaPrimitiveType!! to SystemClock.elapsedRealtimeNanos() - start.atNanos,
            Long::class.javaPrimitiveType!! to if (written) file.length() else 0L,
            AudioStats::class.java to audio,
        )
        val results = callStatic<OutputResults>(
            OutputResults::class.java, "of",
            Uri::class.java to if (written) Uri.fromFile(file) else Uri.EMPTY,
        )
        val head = arrayOf(OutputOptions::class.java to options, RecordingStats::class.java to stats, OutputResults::class.java to results)
        val event = if (written) {
            callStatic<VideoRecordEvent>(VideoRecordEvent::class.java, "finalize", *head)
        } else {
            callStatic<VideoRecordEvent>(
                VideoRecordEvent::class.java, "finalizeWithError", *head,
                Int::class.javaPrimitiveType!! to VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA,
                Throwable::class.java to failure,
            )
        }
        start.executor.execute { start.listener.accept(event) }
    }

    private companion object {
        val ids = AtomicLong()
    }
}

private class Started(
    val context: Context,
    val options: FileOutputOptions,
    val audio: Boolean,
    val executor: Executor,
    val listener: Consumer<VideoRecordEvent>,
    val atNanos: Long,
)

/** CameraX makes its recordings and their events in package-private factories. */
private fun <T> callStatic(type: Class<*>, name: String, vararg args: Pair<Class<*>, Any?>): T =
    ReflectionHelpers.callStaticMethod(type, name, *args.map { (c, v) -> ClassParameter.from(c, v) }.toTypedArray())
