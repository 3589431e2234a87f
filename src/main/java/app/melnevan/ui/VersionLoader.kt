package app.melnevan.ui

import app.melnevan.Androidversjon

class VersionLoader(val versionState: E0.b0_2<Androidversjon?>) {

    /**
     * Any exception from getStatus yields null, and versionCode 40 exactly also yields null.
     */
    suspend fun load(scope: G5.w) {
        // a failed lookup clears the state; only versions above 40 are kept
        versionState.value =
            Result.runCatching { MelnevanApi.getStatus().android }.getOrNull()
                ?.takeIf { it.versionCode > 40 }
    }
}
