/*
 * Stands in for the phone's video encoder behind Media3's Transformer, which compresses the clip of
 * a video attempt (exportVideo). Under Robolectric there are no codecs and no OpenGL, so a real
 * export ends in an error. src/test/resources/robolectric.properties installs this as the shadow of
 * Transformer for the tests and the start, with androidx.media3.transformer instrumented, so the
 * app's calls stay as they are: start, getProgress (ProgressPoller) and cancel (ExportCanceller).
 *
 * start writes the clip of the composition's one item to the output path on a thread of its own:
 * the source as it is, since there is no encoder to cut or scale it. getProgress gives the share of
 * it written so far. When it is written, the listeners the app gave Transformer.Builder hear
 * onCompleted on the transformer's looper; when the source can't be read, onError with an
 * ExportException of the asset loader (ERROR_CODE_IO_FILE_NOT_FOUND or ERROR_CODE_IO_UNSPECIFIED).
 * cancel stops the writing, and the listeners hear nothing, as with Transformer.
 */
package app.melnevan.stubs

import android.os.Handler
import androidx.media3.common.util.ListenerSet
import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import java.io.File
import java.io.FileNotFoundException
import kotlin.concurrent.thread
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

@Implements(className = "androidx.media3.transformer.Transformer", isInAndroidSdk = false)
class EncoderStandIn {
    @RealObject
    private lateinit var transformer: Transformer

    /** Bytes written and the source's size while an export runs, null when none runs. */
    @Volatile
    private var written: Pair<Int, Int>? = null

    @Volatile
    private var cancelled = false

    @Implementation
    fun start(composition: Composition, path: String) {
        val uri = composition.sequences[0].editedMediaItems[0].mediaItem.localConfiguration!!.uri
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val listeners = ReflectionHelpers.getField<ListenerSet<Transformer.Listener>>(transformer, "listeners")
        val looper = Handler(transformer.applicationLooper)
        cancelled = false
        written = 0 to 0
        thread(name = "EncoderStandIn") {
            val output = File(path)
            val failure = runCatching {
                val source = resolver.openInputStream(uri)?.use { it.readBytes() } ?: throw FileNotFoundException("$uri")
                output.outputStream().use { out ->
                    var done = 0
                    while (!cancelled && done < source.size) {
                        val n = minOf(64 * 1024, source.size - done)
                        out.write(source, done, n)
                        done += n
                        written = done to source.size
                    }
                }
            }.exceptionOrNull()
            looper.post {
                if (cancelled) return@post
                written = null
                if (failure == null) {
                    val result = ExportResult.Builder().setFileSizeBytes(output.length())
                    MediaReaderStandIn.lengthMs(output)?.let { result.setDurationMs(it) }
                    listeners.sendEvent { it.onCompleted(composition, result.build()) }
                } else {
                    val code = if (failure is FileNotFoundException) {
                        ExportException.ERROR_CODE_IO_FILE_NOT_FOUND
                    } else {
                        ExportException.ERROR_CODE_IO_UNSPECIFIED
                    }
                    val exception = ExportException.createForAssetLoader(failure, code)
                    val result = ExportResult.Builder().setExportException(exception).build()
                    listeners.sendEvent { it.onError(composition, result, exception) }
                }
            }
        }
    }

    @Implementation
    fun getProgress(progressHolder: ProgressHolder): Int {
        val (done, size) = written ?: return Transformer.PROGRESS_STATE_NOT_STARTED
        if (size == 0) return Transformer.PROGRESS_STATE_WAITING_FOR_AVAILABILITY
        progressHolder.progress = (done * 100L / size).toInt()
        return Transformer.PROGRESS_STATE_AVAILABLE
    }

    @Implementation
    fun cancel() {
        cancelled = true
        written = null
    }
}
