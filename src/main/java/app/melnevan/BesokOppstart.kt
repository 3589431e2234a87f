/*
 * Re-schedules the BesokNotifier sync when the device finishes booting or this app's package is
 * replaced; any other broadcast action does nothing.
 */
package app.melnevan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.melnevan.ui.BesokNotifier

class BesokOppstart : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            -> BesokNotifier.scheduleSync(context)
        }
    }
}
