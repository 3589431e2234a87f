package app.melnevan.ui

import androidx.compose.runtime.MutableState
import app.melnevan.Androidversjon
import kotlinx.coroutines.CoroutineScope

class VersionLoader(val versionState: MutableState<Androidversjon?>) {

    /**
     * Any exception from getStatus yields null, and versionCode 40 exactly also yields null.
     */
    suspend fun load(scope: CoroutineScope) {
        // a failed lookup clears the state; only versions above 40 are kept
        versionState.value =
            Result.runCatching { MelnevanApi.getStatus().android }.getOrNull()
                ?.takeIf { it.versjonskode > 40 }
    }
}
