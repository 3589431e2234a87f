package app.melnevan.ui

import app.melnevan.MainActivity

class OktSetupTask(
    private val activity: MainActivity,
) {
    /**
     * Any exception thrown by hentØkt reaches the caller, because nothing here catches it.
     */
    suspend operator fun invoke() {
        activity.okt.hentØkt()
    }
}
