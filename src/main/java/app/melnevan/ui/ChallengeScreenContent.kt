/*
 * Builds the confirm buttons of the challenge screen's dialogs and the screen's video area. Each
 * button remembers an onClick lambda keyed on the values it captures. That lambda first closes its
 * dialog through the shared showDialog state. Three of the four buttons then hand a suspend block
 * to ChallengeRunner.launch, together with the coroutine scope and the snackbar host. The video
 * area reads the rating, video address and position states and picks what to draw from them on
 * each recomposition, so a caller changes the view only by writing those states.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.melnevan.Bruker
import app.melnevan.Innlegg
import app.melnevan.Resultatrad
import app.melnevan.VideoAdresse
import kotlinx.coroutines.CoroutineScope

/**
 * Confirm button of the dialog that deletes a challenge.
 */
@Composable
internal fun DeleteChallengeConfirmButton(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    showDialog: MutableState<Boolean>,
    challengeId: String,
    reloader: ChallengeReloader,
) {
    // The same lambda is kept across recompositions until the scope, snackbar host, challenge id
    // or reloader changes.
    val onClick: () -> Unit = remember(scope, snackbarHostState, challengeId, reloader) {
        {
            // The dialog is closed before the request starts, so it is already gone while the
            // delete is still running or if it fails.
            showDialog.value = false
            // deleteChallengeAction sends the DELETE and then reloads, and the block runs in the
            // given scope.
            ChallengeRunner.launch(scope, snackbarHostState, deleteChallengeAction(challengeId, reloader))
        }
    }
    TextButton(onClick = onClick) {
        Text("Slett")
    }
}

/**
 * Confirm button of the dialog that deletes a post.
 */
@Composable
internal fun DeletePostConfirmButton(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    showDialog: MutableState<Boolean>,
    innlegg: Innlegg,
    posts: SnapshotStateList<Innlegg>,
) {
    val onClick: () -> Unit = remember(scope, snackbarHostState, innlegg, posts) {
        {
            showDialog.value = false
            // The post is removed from the shown list only after deletePost returns, so a throwing
            // call leaves the post in the list; remove drops the first element equal to innlegg.
            ChallengeRunner.launch(scope, snackbarHostState) {
                MelnevanApi.deletePost(innlegg.id)
                posts.remove(innlegg)
            }
        }
    }
    TextButton(onClick = onClick) {
        Text("Slett")
    }
}

/**
 * Confirm button of the dialog that invites a user to a challenge.
 */
@Composable
internal fun InviteUserConfirmButton(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    showDialog: MutableState<Boolean>,
    challengeId: String,
    bruker: Bruker,
) {
    val onClick: () -> Unit = remember(scope, snackbarHostState, challengeId, bruker) {
        {
            showDialog.value = false
            // Only the invitation is sent here; no local list or state changes after it.
            ChallengeRunner.launch(scope, snackbarHostState) {
                MelnevanApi.inviteUser(challengeId, bruker.id)
            }
        }
    }
    Button(onClick = onClick) {
        Text("Inviter")
    }
}

/**
 * Confirm button of the name dialog; only enabled once the trimmed name has at
 * least two characters.
 */
@Composable
internal fun SaveNameConfirmButton(
    onSave: (String) -> Unit,
    name: MutableState<String>,
    showDialog: MutableState<Boolean>,
    description: MutableState<String>,
    error: MutableState<String?>,
) {
    // The lambda is keyed only on onSave, and it reads the name, description and error states when
    // the button is pressed.
    val onClick: () -> Unit = remember(onSave) {
        {
            // The trimmed name goes to onSave before the fields are cleared; description is reset
            // but never passed on.
            onSave(name.value.trim())
            name.value = ""
            description.value = ""
            error.value = null
            showDialog.value = false
        }
    }
    // For example, "  a " trims to "a" (one character) and keeps the button disabled, while " ab"
    // trims to "ab" and enables it.
    TextButton(
        onClick = onClick,
        enabled = name.value.trim().length >= 2,
    ) {
        Text("Lagre")
    }
}

/**
 * The video area of a challenge: an error text, a progress indicator while the
 * video address is loading, or the player with the current position on top;
 * below it the result row, if there is one.
 */
@Composable
internal fun ChallengeScreenContent(
    rating: MutableState<String?>,
    videoUri: MutableState<VideoAdresse?>,
    exoPlayer: ExoPlayer,
    positionMs: MutableLongState,
    result: Resultatrad?,
) {
    Column(Modifier) {
        // weight(1f, fill = false) lets the box use at most the space left after the result row.
        // aspectRatio 0.5625 keeps width to height at 9 to 16, so a box 360 dp wide is 640 dp
        // high.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .aspectRatio(0.5625f)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            // A non-null rating takes precedence over the video: while it is set, neither the
            // spinner nor the player is shown.
            if (rating.value != null) {
                // The ?: fallback is needed because a MutableState value is not smart-cast after
                // the null check above.
                Text(rating.value ?: "", color = Color.White)
            } else if (videoUri.value == null) {
                // A null address with no rating text shows the progress indicator.
                CircularProgressIndicator()
            } else {
                // The factory is remembered per player so AndroidView keeps getting the same one.
                // AndroidView calls it to create the PlayerView, which is bound to exoPlayer.
                val factory: (Context) -> PlayerView = remember(exoPlayer) {
                    { context -> PlayerView(context).apply { player = exoPlayer } }
                }
                AndroidView(factory = factory, modifier = Modifier.fillMaxSize())
                // A negative position hides the overlay, so -1 shows no time; zero and above are
                // formatted by formatDuration.
                if (positionMs.longValue >= 0L) {
                    Text(
                        formatDuration(positionMs.longValue),
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 12.dp)
                            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(10.dp))
                            .padding(horizontal = 14.dp, vertical = 4.dp),
                        color = DurationTextColor,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace,
                    )
                }
            }
        }
        if (result != null) {
            // The result row sits under the video box and is left out entirely when result is
            // null.
            diceRatingRow(result)
        }
    }
}
