package app.melnevan.ui

import app.melnevan.MainActivity

class OktSetupTask(
    private val activity: MainActivity,
) {
    /**
     * Any exception thrown by refreshSession reaches the caller, because nothing here catches it.
     */
    suspend operator fun invoke() {
        activity.okt.refreshSession()
    }
}
