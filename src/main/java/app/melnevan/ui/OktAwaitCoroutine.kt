/*
 * Refreshes the session held by the activity's okt from a coroutine.
 */
package app.melnevan.ui

import app.melnevan.MainActivity

suspend fun refreshOktSession(activity: MainActivity) {
    activity.okt.refreshSession()
}
