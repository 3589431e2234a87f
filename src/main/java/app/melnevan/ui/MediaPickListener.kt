/*
 * Builds the two callbacks that feed a chosen video into one shared set of screen states. Both
 * record whether the video was made in the app and then launch a VideoInfoLoader through
 * ChallengeRunner. They hand the loader the duration, media address, seek range and upload-error
 * states. A picked video passes no start or end, while a recorded one passes the bounds of its
 * recording.
 */
package app.melnevan.ui

import android.content.Context
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Callback for a video chosen in the picker; does nothing when the picker was cancelled.
 */
internal fun videoPickedAction(
    recorded: MutableState<Boolean>,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    context: Context,
    durationMs: MutableLongState,
    mediaUri: MutableState<Uri?>,
    seekStartMs: MutableLongState,
    seekEndMs: MutableLongState,
    uploadError: MutableState<MediaAction?>,
): (Uri?) -> Unit = { uri ->
    if (uri != null) {
        // recorded is set before loading starts, so it already reads false while the picked video
        // is being loaded.
        recorded.value = false
        ChallengeRunner.launch(scope, snackbarHostState) {
            // Start and end are null because a picked file brings no bounds of its own, unlike the
            // recording below.
            VideoInfoLoader(
                context,
                uri,
                null,
                null,
                durationMs,
                mediaUri,
                seekStartMs,
                seekEndMs,
                uploadError,
            ).load()
        }
    }
}

/**
 * Callback for a video recorded in the app, passed on together with its start and end.
 */
internal fun videoRecordedAction(
    recorded: MutableState<Boolean>,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    context: Context,
    durationMs: MutableLongState,
    mediaUri: MutableState<Uri?>,
    seekStartMs: MutableLongState,
    seekEndMs: MutableLongState,
    uploadError: MutableState<MediaAction?>,
): (Opptaksresultat) -> Unit = { recording ->
    recorded.value = true
    val uri = Uri.fromFile(recording.fil)
    val startMs = recording.startMs
    val endMs = recording.sluttMs
    ChallengeRunner.launch(scope, snackbarHostState) {
        // Start and end were read from the recording before the launch, so the block uses the
        // values captured when the callback ran.
        VideoInfoLoader(
            context,
            uri,
            startMs,
            endMs,
            durationMs,
            mediaUri,
            seekStartMs,
            seekEndMs,
            uploadError,
        ).load()
    }
}
