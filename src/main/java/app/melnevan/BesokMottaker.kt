package app.melnevan

import A3.g_2
import U4.e_2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcel
import java.util.ArrayList
import app.melnevan.ui.GeofenceEventWork

class BesokMottaker : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // -1 marks a missing extra, for the error code and the transition alike.
        val errorCode = intent.getIntExtra("gms_error_code", -1)
        val rawTransition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1)
        // Only the transitions 1, 2 and 4 are kept; anything else counts as none
        val transition = if (rawTransition != -1) {
            if (rawTransition == 1) 1 else if (rawTransition == 2) 2 else if (rawTransition == 4) 4 else -1
        } else {
            -1
        }
        // Stays null when the intent carries no geofence list.
        var geofences: ArrayList<e_2>? = null
        // Each geofence arrives as a marshalled parcel
        val serializedGeofences = intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list") as ArrayList<ByteArray>?
        if (serializedGeofences != null) {
            val parsed = ArrayList<e_2>(serializedGeofences.size)
            val size = serializedGeofences.size
            for (index in 0 until size) {
                val bytes = serializedGeofences[index]
                val parcel: Parcel = Parcel.obtain()
                parcel.unmarshall(bytes, 0, bytes.size)
                // Rewind after unmarshall, or createFromParcel would read from the end.
                parcel.setDataPosition(0)
                val geofence = e_2.CREATOR.createFromParcel(parcel)
                // Each parcel is recycled right after reading, so the loop takes none from the
                // pool without returning it.
                parcel.recycle()
                parsed.add(geofence)
            }
            geofences = parsed
        }
        val triggeringLocation = intent.getParcelableExtra<Location>(
            "com.google.android.location.intent.extra.triggering_location"
        )
        // No event is built when there are neither geofences nor an error code.
        val event = if (geofences == null && errorCode == -1) null else g_2(errorCode, transition, geofences, triggeringLocation)
        // Only an event whose b is -1 goes on to the work; all others return before goAsync.
        if (event == null || event.b != -1) {
            return
        }
        // Keep the broadcast alive while the work runs in a coroutine
        val result = goAsync()
        // goAsync requires finish() on the returned result, so it is handed to GeofenceEventWork
        // along with the event.
        G5.z_2.o(G5.z_2.a(O5.d_2.S), null, GeofenceEventWork(context, event, result, null), 3)
    }
}
