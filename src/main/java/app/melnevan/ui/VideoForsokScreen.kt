/*
 * Runs a video attempt as a small state machine on steg: Velg offers recording or the gallery,
 * Opptak gives the whole screen to the camera, Klipp shows a player with a range slider, and Send
 * shows a frame, a comment field and upload progress. Picking and recording fill the same fields
 * (duration, uri, clip start and end) and move the step on, so the later steps read the same data
 * whatever the source. The send button builds a VideoUploadTask from those fields and runs it
 * through sendMessage, while opplasting carries its phase back to UploadProgress. VideoClipEditor
 * and VideoAttemptPlayer each build an ExoPlayer tied to a DisposableEffect.
 */
package app.melnevan.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.camera.CameraRecordScreen
import app.melnevan.Resultatrad
import app.melnevan.Utfordringsdetalj
import app.melnevan.VideoAdresse
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A video attempt in four steps (MediaAction): pick a video or record one, trim the clip, then
 * send it. The clip is compressed, uploaded to the addresses startVideo hands out, and completed.
 */
@Composable
fun VideoForsokScreen(id: String) {
    val nav = LocalNavigationState.current
    val snackbar = LocalSnackbarHostState.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val detail = remember { mutableStateOf<Utfordringsdetalj?>(null) }
    val steg = remember { mutableStateOf<MediaAction?>(MediaAction.Velg) }
    val opptatt = remember { mutableStateOf(false) }
    // Duration, clip start and clip end are all milliseconds, set by the pick or record action.
    val varighetMs = remember { mutableLongStateOf(0L) }
    val videoUri = remember { mutableStateOf<Uri?>(null) }
    val fraMs = remember { mutableLongStateOf(0L) }
    val tilMs = remember { mutableLongStateOf(0L) }
    val miniatyr = remember { mutableStateOf<Bitmap?>(null) }
    val kommentar = remember { mutableStateOf("") }
    val opplasting = remember { mutableStateOf<UploadState>(Idle) }
    // True for every upload state except Idle; it drives the send button's content.
    val sender = remember { derivedStateOf { opplasting.value != Idle } }
    // Every recording targets this same file in the cache directory.
    val utkast = remember { File(context.cacheDir, "opptak.mp4") }

    val velger = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        videoPickedAction(opptatt, scope, snackbar, context, varighetMs, videoUri, fraMs, tilMs, steg),
    )
    // Takes the same state as the picker's action, so a recording and a picked video lead into the
    // same Klipp step.
    val tattOpp = videoRecordedAction(opptatt, scope, snackbar, context, varighetMs, videoUri, fraMs, tilMs, steg)

    // A challenge that cannot be loaded shows the message and leaves the screen.
    LaunchedEffect(id) {
        try {
            detail.value = MelnevanApi.getChallengeDetail(id, "alle")
        } catch (e: FeilMeldingException) {
            snackbar.showSnackbar(e.message ?: "")
            nav.tilbake()
        }
    }

    // Opptak replaces the whole screen, header included; cancelling goes back to Velg, and a
    // finished recording is passed on as the draft file starting at 0 ms with its length.
    if (steg.value == MediaAction.Opptak) {
        CameraRecordScreen(utkast, avbryt = { steg.value = MediaAction.Velg }) { ms ->
            tattOpp(Opptaksresultat(utkast, 0L, ms))
        }
        return
    }
    val utfordring = detail.value
    Column(Modifier.fillMaxSize()) {
        ScreenHeader(utfordring?.tittel ?: "Videobevis", onBack = {
            // Back goes one step back until the first step, then leaves the screen.
            when (steg.value) {
                MediaAction.Send -> steg.value = MediaAction.Klipp
                MediaAction.Klipp -> steg.value = MediaAction.Velg
                else -> nav.tilbake()
            }
        })
        // None of the steps is shown before the challenge has loaded.
        if (utfordring == null) {
            CircularProgressIndicator(Modifier.padding(24.dp))
            return@Column
        }
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            when (steg.value) {
                // With no video chosen the Klipp step draws nothing.
                MediaAction.Klipp -> videoUri.value?.let { uri ->
                    VideoClipEditor(context, uri, varighetMs.longValue, fraMs, tilMs)
                    Button(onClick = { steg.value = MediaAction.Send }, modifier = Modifier.fillMaxWidth()) { Text("Fortsett") }
                }
                MediaAction.Send -> videoUri.value?.let { uri ->
                    LaunchedEffect(uri, fraMs.longValue) {
                        miniatyr.value = runCatching {
                            withContext(Dispatchers.IO) { videoInfoFra(context, uri, fraMs.longValue).miniatyr }
                        }.getOrNull()
                    }
                    miniatyr.value?.let {
                        Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxWidth().height(200.dp))
                    }
                    OutlinedTextField(
                        value = kommentar.value,
                        onValueChange = { kommentar.value = it },
                        label = { Text("Kommentar (valgfritt)") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    UploadProgress(opplasting.value)
                    // The clip length goes in as seconds: start 2000 and end 9500 give 7.5; the
                    // button stays disabled outside Idle, so a running upload cannot be started
                    // twice.
                    Button(
                        onClick = {
                            val oppgave = VideoUploadTask(
                                fraMs.longValue, varighetMs.longValue, tilMs.longValue, context.cacheDir, context, uri,
                                utfordring, null, (tilMs.longValue - fraMs.longValue) / 1000.0,
                                AnswerResultHandler(nav, utfordring, 1), opplasting, miniatyr, kommentar,
                            )
                            sendMessage(scope, snackbar) { oppgave() }
                        },
                        enabled = opplasting.value == Idle,
                        modifier = Modifier.fillMaxWidth(),
                        content = challengeSubmitButtonContent(sender),
                    )
                }
                else -> {
                    // Covers Velg and a null step alike.
                    Text("Film forsøket eller velg en video du har. Etterpå klipper du ut delen som viser forsøket.")
                    Button(onClick = { steg.value = MediaAction.Opptak }, modifier = Modifier.fillMaxWidth()) { Text("Ta opp video") }
                    OutlinedButton(
                        onClick = { velger.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)) },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text("Velg video fra galleriet") }
                }
            }
        }
    }
}

/** The chosen video with a range slider for the clip; «Spill av» plays the clip once and shows the position. */
@Composable
private fun VideoClipEditor(context: Context, uri: Uri, varighetMs: Long, fraMs: androidx.compose.runtime.MutableLongState, tilMs: androidx.compose.runtime.MutableLongState) {
    // A new player is built and prepared for each uri.
    val player = remember(uri) { ExoPlayer.Builder(context).build().apply { setMediaItem(MediaItem.fromUri(uri)); prepare() } }
    val spiller = remember { mutableStateOf(false) }
    val klokke = remember { mutableStateOf(0L) }
    DisposableEffect(player) { PlayerViewFactory(player, 0)(null) as DisposableEffectResult }
    // Both effects are keyed on spiller, so each toggle restarts the seek job and the clock.
    LaunchedEffect(spiller.value) { PlayerSeekJob(player, spiller, fraMs, tilMs).run() }
    LaunchedEffect(spiller.value) { UptimePollerJob(false, spiller, klokke).run() }
    AndroidView(factory = { PlayerViewFactory(player, 1)(it) as PlayerView }, modifier = Modifier.fillMaxWidth().aspectRatio(16 / 9f))
    // coerceAtLeast(1) keeps the range from collapsing to 0..0 when the duration is unknown (0
    // ms).
    RangeSlider(
        value = fraMs.longValue.toFloat()..tilMs.longValue.toFloat(),
        onValueChange = PlayerRangeSeekAction(fraMs, player, spiller, tilMs),
        valueRange = 0f..varighetMs.coerceAtLeast(1L).toFloat(),
    )
    Text("${formatResult(fraMs.longValue / 1000.0, "raskest", "")} – ${formatResult(tilMs.longValue / 1000.0, "raskest", "")}")
    // Each tick of the poller reads the player's position again while the clip plays.
    if (spiller.value && klokke.value > 0L) Text(formatDuration(player.currentPosition), color = AccentColor)
    OutlinedButton(onClick = { spiller.value = !spiller.value }) { Text(if (spiller.value) "Stopp" else "Spill av") }
}

@Composable
private fun UploadProgress(tilstand: UploadState) {
    // Idle and any state not listed return early and draw nothing; ThumbnailDone has no fraction
    // and gets an indeterminate bar.
    val (tekst, andel) = when (tilstand) {
        is CompressionRatio -> "Komprimerer …" to tilstand.andel
        is LoadProgress -> "Laster opp …" to tilstand.fraction
        ThumbnailDone -> "Lagrer forsøket …" to null
        else -> return
    }
    // A fraction of 0.374 gives "Laster opp … 37 %".
    Text("$tekst${andel?.let { " ${(it * 100).roundToInt()} %" }.orEmpty()}", style = MaterialTheme.typography.bodyMedium)
    if (andel != null) LinearProgressIndicator(progress = { andel }, modifier = Modifier.fillMaxWidth()) else LinearProgressIndicator(Modifier.fillMaxWidth())
}

/**
 * Plays the video of an attempt in the challenge's video area, with the position in the clip when
 * the attempt names one; [rad] adds its dice vote.
 */
@Composable
fun VideoAttemptPlayer(forsokId: String, rad: Resultatrad?) {
    val context = LocalContext.current
    // Reset when forsokId changes; posisjonMs and the player are not keyed and carry over to the
    // next attempt.
    val adresse = remember(forsokId) { mutableStateOf<VideoAdresse?>(null) }
    val feil = remember(forsokId) { mutableStateOf<String?>(null) }
    // Negative until the clip's position is known, which hides the position.
    val posisjonMs = remember { mutableLongStateOf(-1L) }
    val player = remember { ExoPlayer.Builder(context).build() }
    DisposableEffect(player) { PlayerViewFactory(player, 0)(null) as DisposableEffectResult }
    LaunchedEffect(forsokId) { VideoAddressLoaderLambda(forsokId, adresse, feil)() }
    // Restarts with each new address, including the first change away from null.
    LaunchedEffect(adresse.value) { VideoProgressLoop(player, true, adresse, posisjonMs) }
    ChallengeScreenContent(feil, adresse, player, posisjonMs, rad)
}
