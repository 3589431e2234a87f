/*
 * Turns stored Besok.Lagret entries into circular geofences and submits them in one request
 * through geofencingClient when d is called. Nothing happens when the list is empty or
 * hasBackgroundLocation(context) is false. Each entry's id, latitude, longitude and radius are
 * checked through D4.r_2 before its U4.e_2 is built. The registration time is saved to the besok
 * preferences, and the request carries a broadcast PendingIntent aimed at BesokMottaker.
 */
package app.melnevan.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.melnevan.Besok
import app.melnevan.BesokMottaker

class GeofenceRegistrar(
    val besokList: List<Besok.Lagret>,
    val context: Context,
    val geofencingClient: U4.c_2,
    val nowMillis: Long
) : Z4.a_2<Any?> {
    override fun d(task: Z4.f_2<Any?>) {
        if (besokList.isEmpty()) return
        if (!hasBackgroundLocation(context)) return
        val geofences = besokList.map { besok ->
            val requestId = besok.id
            D4.r_2.g(requestId, "Request ID can't be set to null")
            val radius = besok.radius.toFloat()
            val latitude = besok.latitude
            D4.r_2.a("Invalid latitude: $latitude", !(latitude < -90.0) && latitude <= 90.0)
            val longitude = besok.longitude
            D4.r_2.a("Invalid longitude: $longitude", !(longitude < -180.0) && longitude <= 180.0)
            D4.r_2.a("Invalid radius: $radius", radius > 0.0f)
            // The remaining lifetime moves onto the elapsedRealtime clock: an expiry 60000 ms
            // after nowMillis, with elapsedRealtime at 1000000, gives 1060000, while an expiry
            // already past gives -1.
            val duration = besok.expiry - nowMillis
            val expirationTime = if (duration < 0L) -1L else duration + SystemClock.elapsedRealtime()
            if (expirationTime == Long.MIN_VALUE) {
                throw IllegalArgumentException("Expiration not set.")
            }
            // All transition types on a circular region, five minutes' loitering delay
            U4.e_2(requestId, 7, 1.toShort(), latitude, longitude, radius, expirationTime, 0, 5 * 60 * 1000)
        }
        // This is written before the request is submitted, so the timestamp is stored even if the
        // later call fails.
        context.getSharedPreferences("besok", Context.MODE_PRIVATE).edit()
            .putLong("registrert", System.currentTimeMillis())
            .apply()
        val checkedGeofences = ArrayList<U4.e_2>()
        for (geofence in geofences) {
            D4.r_2.a("Geofence must be created using Geofence.Builder.", geofence is U4.e_2)
            checkedGeofences.add(geofence)
        }
        D4.r_2.a("No geofence has been added to this request.", checkedGeofences.isNotEmpty())
        val request = W4.a_2(
            1,
            null,
            ArrayList(checkedGeofences)
        )
        // Request code 0 with FLAG_UPDATE_CURRENT makes every registration reuse one
        // PendingIntent, and Android 12 and later require an explicit mutability flag.
        val intent = PendingIntent.getBroadcast(
            context, 0,
            Intent(context, BesokMottaker::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val call = C4.l_2.b()
        call.d = T2.a_2(request, 2, intent)
        call.c = 2424
        geofencingClient.b(1, call.a())
    }
}
