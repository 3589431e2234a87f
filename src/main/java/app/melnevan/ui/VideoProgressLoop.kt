/*
 * Loads the current segment's URL into the player and starts playback. When viktig is true, it
 * then keeps publishing the position within the segment about every 31 ms. It returns early if
 * there is no segment or if start or end is missing. Otherwise the loop only stops when its
 * coroutine is cancelled.
 */
package app.melnevan.ui

import android.net.Uri
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.melnevan.VideoAdresse
import kotlinx.coroutines.delay

suspend fun VideoProgressLoop(
    player: ExoPlayer,
    viktig: Boolean,
    videosegment: MutableState<VideoAdresse?>,
    avspillingsposisjonMs: MutableLongState,
) {
    val video = videosegment.value ?: return
    player.setMediaItem(
        MediaItem.Builder()
            .setUri(video.url?.let { url -> Uri.parse(url) })
            .build(),
    )
    player.prepare()
    player.setPlayWhenReady(true)
    val start = video.startMs ?: return
    val slutt = video.sluttMs ?: return
    if (!viktig) return
    // Posisjonen regnes fra segmentets start og holdes innenfor segmentets lengde.
    while (true) {
        // With start 2000 and end 5000, a position of 3500 gives 1500, 1000 gives 0 and 6000 gives
        // 3000.
        avspillingsposisjonMs.longValue = (player.currentPosition - start).coerceIn(0L, slutt - start)
        delay(31L)
    }
}
