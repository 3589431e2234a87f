/*
 * Stores every fix in Tracking.sisteDato and, while Tracking.sporingen is on, appends fixes
 * accurate to 50 m or better as TrackPoints.
 */
package app.melnevan.ui

import android.location.Location
import android.location.LocationListener

class LocationCollector : LocationListener {
    override fun onLocationChanged(location: Location) {
        Tracking.sisteDato = location
        // Skip fixes that are less accurate than 50 m.
        if (Tracking.sporingen && !(location.accuracy > 50f)) {
            // This is the fix time in milliseconds minus Tracking.starttidspunkt; for example,
            // 9_000_000_000 ns with a start of 4000 gives 5000.
            val tid = (location.elapsedRealtimeNanos / 1_000_000) - Tracking.starttidspunkt
            Tracking.points.add(TrackPoint(location.latitude, location.longitude, tid, location.accuracy, location.isMockLocation()))
        }
    }
}
