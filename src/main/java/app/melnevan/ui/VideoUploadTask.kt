/*
 * Turns a recorded clip into a submitted attempt in a fixed order. It compresses and trims the
 * video on the main dispatcher, asks the server to start a video upload, uploads the file, uploads
 * a JPEG thumbnail if one exists, then completes the upload with the title and trim-relative
 * times. progressState moves from CompressionRatio through LoadProgress to ThumbnailDone and is
 * reset to Idle even when a step throws. onResult receives the server's answer only after every
 * step succeeds, and the local files are deleted only on that path.
 */
package app.melnevan.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.melnevan.ForsokSvar
import app.melnevan.Posisjon
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.max
import kotlin.math.min

// Komprimerer klippet, laster opp video og eventuell miniatyr, og registrerer forsøket.
class VideoUploadTask(
    private val startMs2: Long,
    private val durationMs: Long,
    private val endMs2: Long,
    private val outputDir: File,
    private val context: Context,
    private val videoUri: Uri,
    private val challenge: Utfordringsdetalj,
    private val position: Posisjon?,
    private val durationSeconds: Double?,
    private val onResult: (ForsokSvar) -> Unit,
    private val progressState: MutableState<UploadState>,
    private val thumbnailState: MutableState<Bitmap?>,
    private val title: MutableState<String>,
) {
    /**
     * The order matters: the start call supplies both upload URLs, and completion must follow the
     * uploads. Any exception propagates to the caller once the finally block has reset progress.
     */
    suspend operator fun invoke() {
        // Ett sekunds margin på begge sider av klippet.
        val margin = 1000L
        // For example, startMs2 3000, endMs2 8000 and durationMs 8500 give trimFra 2000 and
        // trimTil 8500. Clamping keeps the range inside the source.
        val trimFra = max(0L, startMs2 - margin)
        val trimTil = min(durationMs, endMs2 + margin)

        val komprimert = File(outputDir, "komprimert.mp4")
        try {
            progressState.value = CompressionRatio(0f)
            withContext(Dispatchers.Main) {
                exportVideo(
                    videoFile = komprimert,
                    context = context,
                    sourceUri = videoUri,
                    trimRange = trimFra..trimTil,
                    callback = StateSetter3(progressState as MutableState<Any?>, 19),
                )
            }

            // This is the length of the trimmed clip. For example, 8500 − 2000 = 6500 ms is sent
            // to startVideo as 6.5.
            val lengdeMs = trimTil - trimFra
            val start = MelnevanApi.startVideo(
                utfordringId = challenge.id,
                lengde_m = lengdeMs.toDouble() / 1000.0,
                posisjon = position,
            )

            progressState.value = LoadProgress(0f)
            withContext(Dispatchers.IO) {
                FileUploader(
                    url = start.videoUrl,
                    contentType = "video/mp4",
                    file = komprimert,
                    onProgress = { progressState.value = LoadProgress(it) },
                ).upload()
            }

            // Without a thumbnail this block is skipped and nothing is uploaded for it. With one,
            // the bitmap is compressed to JPEG at quality 80 and written to disk, since
            // FileUploader is given a File.
            thumbnailState.value?.let { miniatyr ->
                val jpeg = File(outputDir, "miniatyr.jpg")
                val baos = ByteArrayOutputStream()
                miniatyr.compress(Bitmap.CompressFormat.JPEG, 80, baos)
                jpeg.writeBytes(baos.toByteArray())
                withContext(Dispatchers.IO) {
                    FileUploader(
                        url = start.miniatyrUrl,
                        contentType = "image/jpeg",
                        file = jpeg,
                        onProgress = {},
                    ).upload()
                }
            }

            // This is set whether or not a thumbnail was uploaded.
            progressState.value = ThumbnailDone

            val tittel = title.value.trim()
            // Times are shifted to match the trimmed file. With trimFra 2000, a start of 3000 ms
            // becomes 1000 and an end of 8000 becomes 6000. durationSeconds must be non-null here,
            // or this line throws.
            val svar = MelnevanApi.completeVideo(
                utfordringId = challenge.id,
                start = start,
                lengde_m = durationSeconds!!,
                obs = tittel,
                videoStartTid = startMs2 - trimFra,
                videoSluttTid = endMs2 - trimFra,
                posisjon = position,
            )
            // Rydder bort de lokale filene.
            komprimert.delete()
            // The recording is deleted along with the compressed copy. Both deletes run only after
            // completeVideo has returned.
            File(outputDir, "opptak.mp4").delete()
            onResult(svar)
        } finally {
            // This runs on both success and failure, so progressState is back at Idle whenever
            // invoke returns or throws.
            progressState.value = Idle
        }
    }
}
