package app.melnevan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.melnevan.ui.BesokNotifier
import com.google.android.gms.location.GeofencingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BesokMottaker : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // No event is built when there are neither geofences nor an error code; only an event
        // without an error goes on to the work.
        val event = GeofencingEvent.fromIntent(intent)
        if (event == null || event.hasError()) {
            return
        }
        // Keep the broadcast alive while the work runs in a coroutine
        val result = goAsync()
        // goAsync requires finish() on the returned result once the work is done.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                BesokNotifier.handleTransition(context, event)
            } finally {
                result.finish()
            }
        }
    }
}
