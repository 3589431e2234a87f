/*
 * Fetches the notification count into count; if the fetch fails, the previous value stays.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableIntState

class SaveCountCoroutine(
    private val count: MutableIntState,
) {
    suspend operator fun invoke() {
        runCatching { MelnevanApi.getNotificationCount() }.getOrNull()
            ?.also { count.intValue = it }
    }
}
