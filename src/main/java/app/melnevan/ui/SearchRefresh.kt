/*
 * Calls MelnevanApi.addFriend with the source's id; every mode value leads to the same call.
 */
package app.melnevan.ui

import app.melnevan.Sokentreff

class SearchRefresh(
    private val mode: Int,
    private val source: Sokentreff
) {
    suspend fun run() {
        when (mode) {
            0 -> {
                MelnevanApi.addFriend(source.id)
            }
            else -> {
                MelnevanApi.addFriend(source.id)
            }
        }
    }
}
