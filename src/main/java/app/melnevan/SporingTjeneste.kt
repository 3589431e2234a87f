/*
 * Runs a foreground Android service that asks for GPS location updates about once per second and
 * delivers them to a `LocationCollector` on the main thread. Each start command creates the
 * notification channel and posts an ongoing notification that reopens `MainActivity`. It then
 * either stops the service, when the intent's action is `HANDLING_STOPP`, or registers the
 * listener again if fine location permission is held. The listener is a single instance, and it is
 * removed before each registration and again in `onDestroy`.
 */
package app.melnevan

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.LocationManager
import android.os.IBinder
import android.os.Looper
import app.melnevan.ui.LocationCollector
import app.melnevan.ui.hasFineLocationPermission

/**
 * Forgrunnstjeneste for GPS-sporing. Et intent med handlingen
 * [HANDLING_STOPP] stopper tjenesten.
 */
class SporingTjeneste : Service() {

    /**
     * There is one listener instance for the service's lifetime, so `removeUpdates` can find the
     * same object that was registered.
     */
    private val locationListener = LocationCollector()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This runs on every start command, but creating a channel whose ID already exists does
        // not add a second channel.
        getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel(
                KANAL_SPORING, "GPS-sporing", NotificationManager.IMPORTANCE_LOW
            )
        )
        // `FLAG_SINGLE_TOP` reuses an activity that is already on top instead of stacking a new
        // one, and `FLAG_IMMUTABLE` stops other apps from changing the intent.
        val apne = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE
        )
        val varselet = Notification.Builder(this, KANAL_SPORING)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Melnevan sporer fors\u00f8ket")
            .setContentText("GPS-sporingen g\u00e5r til du trykker Stopp i appen.")
            .setContentIntent(apne)
            .setOngoing(true)
            .build()
        // This is called before the stop check, so every start command, including a stop request,
        // puts the service in the foreground before anything else happens.
        startForeground(1, varselet, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        if (intent?.action == HANDLING_STOPP) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }
        // Without the permission, the service stays in the foreground with its notification but
        // gets no locations.
        if (hasFineLocationPermission(this)) {
            val lokasjonsstyring = getSystemService(LocationManager::class.java)
            // Removing the listener first means repeated start commands leave exactly one
            // registration, not several.
            lokasjonsstyring.removeUpdates(locationListener)
            // A minimum distance of 0 means updates are limited only by `SPORING_INTERVALL_MS`.
            lokasjonsstyring.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                SPORING_INTERVALL_MS,
                0f,
                locationListener,
                Looper.getMainLooper()
            )
        }
        // `START_NOT_STICKY` means the system does not recreate the service after its process is
        // killed.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // This stops the GPS updates when the service ends by any path.
        getSystemService(LocationManager::class.java).removeUpdates(locationListener)
        super.onDestroy()
    }

    companion object {
        const val KANAL_SPORING = "sporing"
        const val HANDLING_STOPP = "app.melnevan.STOPP_SPORING"
        const val SPORING_INTERVALL_MS = 1000L
    }
}
