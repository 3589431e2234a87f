/*
 * Keeps tracking state for the whole process: the recorded points, the recording flag, the latest
 * fix and the start time that points are measured from. medLokasjonsdata starts the
 * SporingTjeneste foreground service, and stoppSporing ends recording and asks that service to
 * stop.
 */
package app.melnevan.ui

import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.melnevan.SporingTjeneste

object Tracking {
    val points = mutableStateListOf<TrackPoint>()
    @JvmField
    val trackingState = mutableStateOf(false)
    /**
     * Delegates to trackingState, so Kotlin and Java callers share one Compose state.
     */
    var sporingen by trackingState
    var sisteDato by mutableStateOf<Location?>(null)
    var starttidspunkt: Long = 0L
    var aktiv = false

    fun harMockPunkt(): Boolean = points.any { it.fictitious }

    fun medLokasjonsdata(context: Context) {
        if (!hasFineLocationPermission(context)) return
        sisteDato = null
        aktiv = true
        context.startForegroundService(Intent(context, SporingTjeneste::class.java))
    }

    fun toDoubles(): ArrayList<List<Double>> = ArrayList(points.map { listOf(it.lat, it.lon, it.timeMs.toDouble(), it.accuracy.toDouble()) })

    fun stoppSporing(context: Context) {
        // This is cleared before the aktiv check, so recording stops even when no service was
        // started.
        sporingen = false
        if (!aktiv) return
        aktiv = false
        runCatching {
            context.startService(Intent(context, SporingTjeneste::class.java).setAction("app.melnevan.STOPP_SPORING"))
        }
    }
}
