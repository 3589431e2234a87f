/*
 * Measures a microphone sound level in dB over three seconds of 44.1 kHz mono 16-bit audio. It
 * reads 50 ms blocks, averages the mean square of the last ten, and passes each level to owner on
 * the main thread. It returns the highest level reached with ten blocks filled, rounded to one
 * decimal, and releases the recorder however it ends.
 */
package app.melnevan.ui

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.SystemClock
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.roundToLong
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class NoiseSampler(private val owner: (Double) -> Unit) {

    suspend fun sample(scope: CoroutineScope): Double {
        // Bufferen rommer minst 200 ms lyd.
        val minstebuffer = AudioRecord.getMinBufferSize(
            44100,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
        )
        // The buffer size in bytes is the larger of 8820 and the platform minimum.
        val opptaker = AudioRecord(
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
            44100,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            if (minstebuffer < 8820) 8820 else minstebuffer,
        )
        // An uninitialised recorder is released here, because the finally block below does not
        // cover it.
        if (opptaker.state != AudioRecord.STATE_INITIALIZED) {
            opptaker.release()
            throw IllegalStateException("Check failed.")
        }

        val buffer = ShortArray(2205) // 50 ms ved 44,1 kHz
        // Måler i tre sekunder med et glidende snitt over de ti siste lydvinduene.
        val vinduer = ArrayDeque<Double>()
        // Stays 0.0 if fewer than ten blocks arrive, for example after an early cancellation. A
        // peak of 65.37 returns 65.4.
        var maks = 0.0
        try {
            opptaker.startRecording()
            val slutt = SystemClock.uptimeMillis() + 3000
            // When scope is cancelled, the loop stops and only the levels measured so far count.
            while (scope.isActive && SystemClock.uptimeMillis() < slutt) {
                val lest = opptaker.read(buffer, 0, buffer.size)
                if (lest > 0) {
                    var kvadrat = 0.0
                    for (i in 0 until lest) {
                        val normalisert = buffer[i] / 32768.0
                        kvadrat += normalisert * normalisert
                    }
                    val middel = kvadrat / lest
                    vinduer.addLast(middel)
                    if (vinduer.size > 10) vinduer.removeFirst()
                    // A full-scale signal gives 112.3 dB. Silence is clamped to 1e-6 RMS, giving
                    // -120 + 112.3 = -7.7 dB.
                    val snitt = vinduer.average()
                    // Nivået i dB med 112,3 som referanse.
                    val desibel =
                        20.0 * log10(max(sqrt(snitt), 1e-6)) + 112.3
                    withContext(Dispatchers.Main) { owner(desibel) }
                    // Bare målinger med alle ti vinduene fylt teller mot maksimum.
                    if (vinduer.size == 10) maks = maxOf(maks, desibel)
                }
            }
        } finally {
            opptaker.stop()
            opptaker.release()
        }
        // Rundes til én desimal.
        return (maks * 10).roundToLong() / 10.0
    }

}
