/*
 * Shows a full-screen camera preview with a record button. Tapping it runs a three-second beeping
 * countdown, records HD video with audio into draftFile, and reports a duration in milliseconds
 * through ferdig; avbryt leaves the screen instead. Camera and microphone permission are requested
 * on entry and gate both the preview and the button. Control moves through the CountdownState
 * values Klar, Nedtelling, Gar and Lagrer. The countdown/recording coroutine, stopRecording and
 * the CameraX Finalize callback each move that state and share the remembered state holders passed
 * between them, and the duration is measured with SystemClock rather than taken from the
 * recording.
 */
package app.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.SystemClock
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Cameraswitch
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.melnevan.ui.CountdownState
import app.melnevan.ui.LocalSnackbarHostState
import app.melnevan.ui.accentColor
import app.melnevan.ui.formatResult
import app.melnevan.ui.showRecordingFailed

/**
 * Each recording is written to draftFile. ferdig runs only when a recording finalizes without
 * error and receives recordedMs, while avbryt can only be tapped in Klar.
 */
@Composable
fun CameraRecordScreen(
    draftFile: File,
    avbryt: () -> Unit,
    ferdig: (Long) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = LocalSnackbarHostState.current
    // Read synchronously at first composition, so a device that has already granted both
    // permissions binds the camera without a prompt.
    val permissionState = remember { mutableStateOf(hasRecordPermissions(context)) }

    val permLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The callback's result map is ignored and the permissions are checked again, so the
            // state turns true only when both are granted.
            permissionState.value = hasRecordPermissions(context)
        }

    // Keyed on Unit, so the automatic prompt runs once per entry to the screen; after a denial,
    // the button below is the only way to ask again.
    LaunchedEffect(Unit) {
        if (!permissionState.value) {
            permLauncher.launch(
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            )
        }
    }

    // Starts on the front camera, and each toggle re-keys the binding effect below.
    val frontCamera = remember { mutableStateOf(true) }
    val recordState = remember { mutableStateOf(CountdownState.Klar) }
    val countdown = remember { mutableStateOf(3) }
    val elapsedMs = remember { mutableLongStateOf(0L) }
    val previewView = remember { PreviewView(context).apply { scaleType = PreviewView.ScaleType.FILL_CENTER } }
    // Remembered once, so the same Recorder and VideoCapture survive camera switches and are
    // rebound to whichever lens is selected.
    val recorder = remember {
        Recorder.Builder()
            .setQualitySelector(QualitySelector.from(Quality.HD))
            .build()
    }
    val videoCapture = remember { VideoCapture.withOutput(recorder) }
    val activeRecording = remember { mutableStateOf<Recording?>(null) }
    // startMs holds the elapsedRealtime at which recording was requested. lastElapsedMs keeps the
    // latest timer sample and is never reset between recordings. recordedMs is the value handed to
    // ferdig.
    val startMs = remember { mutableLongStateOf(0L) }
    val lastElapsedMs = remember { mutableLongStateOf(0L) }
    val recordedMs = remember { mutableLongStateOf(0L) }
    // Plays the countdown beeps on the music stream at volume 90 on ToneGenerator's 0–100 scale.
    val tone = remember {
        ToneGenerator(AudioManager.STREAM_MUSIC, 90)
    }
    // Leaving the screen closes any recording still open and releases the tone generator's native
    // resources.
    DisposableEffect(Unit) {
        onDispose {
            activeRecording.value?.close()
            tone.release()
        }
    }

    // Rebinds preview and video capture whenever permission or the chosen camera changes.
    DisposableEffect(permissionState.value, frontCamera.value) {
        // The future is fetched even without permission, so onDispose always has one to check;
        // binding waits until it completes on the main thread.
        val providerFuture = ProcessCameraProvider.getInstance(context)
        if (permissionState.value) {
            providerFuture.addListener({
                val provider = providerFuture.get()
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
                val selector = if (frontCamera.value) {
                    CameraSelector.DEFAULT_FRONT_CAMERA
                } else {
                    CameraSelector.DEFAULT_BACK_CAMERA
                }
                // Clearing the earlier use cases first lets a camera switch rebind the same
                // preview and videoCapture to the other lens.
                provider.unbindAll()
                provider.bindToLifecycle(lifecycleOwner, selector, preview, videoCapture)
            }, ContextCompat.getMainExecutor(context))
        }
        onDispose {
            // Unbinds only when the provider is already available, so disposal never blocks on
            // get().
            if (providerFuture.isDone) {
                providerFuture.get().unbindAll()
            }
        }
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // Without both permissions, the preview view is not placed and a request button is shown
        // instead.
        if (permissionState.value) {
            AndroidView(
                factory = { previewView },
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            Column(
                modifier = Modifier.align(Alignment.Center).padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "Melnevan trenger tilgang til kamera og mikrofon for \u00e5 filme fors\u00f8ket.",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                )
                Button(
                    onClick = {
                        permLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
                    },
                    modifier = Modifier.padding(top = 16.dp),
                ) {
                    Text("Gi tilgang")
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Back and camera switch work only in Klar, so neither can leave the screen or rebind
            // the camera during a countdown, a recording or a save.
            IconButton(onClick = avbryt, enabled = recordState.value == CountdownState.Klar) {
                Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null, tint = Color.White)
            }
            if (recordState.value == CountdownState.Klar) {
                IconButton(onClick = { frontCamera.value = !frontCamera.value }) {
                    Icon(Icons.Outlined.Cameraswitch, contentDescription = null, tint = Color.White)
                }
            }
        }

        // The timer stays visible while saving, frozen at the last sample. It is given seconds, so
        // 12345 ms becomes 12.345.
        if (recordState.value == CountdownState.Gar || recordState.value == CountdownState.Lagrer) {
            Text(
                formatResult(elapsedMs.longValue / 1000.0, "raskest", ""),
                modifier = Modifier.align(Alignment.TopCenter).padding(top = 64.dp)
                    .background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(12.dp))
                    .padding(horizontal = 18.dp, vertical = 6.dp),
                color = accentColor,
                fontSize = 44.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
            )
        }

        if (recordState.value == CountdownState.Nedtelling) {
            Text(
                countdown.value.toString(),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 140.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        Box(
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 40.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Because active covers both countdown and recording, one tap either cancels the
            // countdown or stops the recording. The button is disabled while saving and while
            // permission is missing.
            val active = recordState.value == CountdownState.Gar || recordState.value == CountdownState.Nedtelling
            Box(
                modifier = Modifier.size(84.dp)
                    .border(4.dp, Color.White, CircleShape)
                    .padding(8.dp)
                    .background(if (active) Color.Transparent else accentColor, CircleShape)
                    .clickable(enabled = permissionState.value && recordState.value != CountdownState.Lagrer) {
                        if (active) {
                            stopRecording(recordState, startMs, lastElapsedMs, recordedMs, activeRecording)
                        } else {
                            // Runs the whole session in the composition's scope: the countdown,
                            // the recording start, then the timer updates.
                            scope.launch {
                                recordState.value = CountdownState.Nedtelling
                                countdown.value = 3
                                elapsedMs.longValue = 0L
                                // Makes three passes of beep, one-second wait and decrement
                                // (3→2→1→0), so recording starts about three seconds after the
                                // tap, with three beeps.
                                while (countdown.value > 0) {
                                    tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
                                    delay(1000)
                                    // A stop tap during the countdown has already moved the state
                                    // to Lagrer through stopRecording. No recording exists yet, so
                                    // the screen returns to Klar and nothing is started.
                                    if (recordState.value != CountdownState.Nedtelling) {
                                        recordState.value = CountdownState.Klar
                                        return@launch
                                    }
                                    countdown.value -= 1
                                }
                                // Taken just before start(), so the duration counts from the
                                // moment recording is requested.
                                startMs.longValue = SystemClock.elapsedRealtime()
                                activeRecording.value = videoCapture.output
                                    .prepareRecording(context, FileOutputOptions.Builder(draftFile).build())
                                    .withAudioEnabled()
                                    .start(ContextCompat.getMainExecutor(context)) { event ->
                                        if (event is VideoRecordEvent.Finalize) {
                                            activeRecording.value = null
                                            if (event.hasError()) {
                                                recordState.value = CountdownState.Klar
                                                // An error without a message of its own shows the
                                                // recording's failure message; the screen returns to Klar.
                                                event.cause?.message?.let { message ->
                                                    scope.launch { snackbarHostState.showSnackbar(message) }
                                                } ?: scope.launch { showRecordingFailed(snackbarHostState) }
                                            } else {
                                                // recordedMs was set by stopRecording before
                                                // close(); for example, stopping 5500 ms after
                                                // startMs gives ferdig(5500).
                                                ferdig(recordedMs.longValue)
                                            }
                                        }
                                    }
                                // Set after start(), so the loop below and any stop tap see Gar
                                // only once a recording object exists.
                                recordState.value = CountdownState.Gar
                                // Samples every 50 ms until stopRecording moves the state on,
                                // copying each sample into lastElapsedMs for the countdown-stop
                                // fallback.
                                while (recordState.value == CountdownState.Gar) {
                                    elapsedMs.longValue = elapsedSince(startMs)
                                    lastElapsedMs.longValue = elapsedMs.longValue
                                    delay(50)
                                }
                            }
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                if (active) {
                    Box(Modifier.size(30.dp).background(accentColor, RoundedCornerShape(6.dp)))
                }
            }
        }

        // The hint text follows the state, and the when covers all four CountdownState values.
        Text(
            when (recordState.value) {
                CountdownState.Klar -> "Trykk for \u00e5 starte. Nedtellingen gir deg tre sekunder."
                CountdownState.Nedtelling -> "Gj\u00f8r deg klar \u2026"
                CountdownState.Gar -> "Trykk stopp n\u00e5r du er ferdig"
                CountdownState.Lagrer -> "Lagrer \u2026"
            },
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 10.dp),
            color = Color.White,
            fontSize = 13.sp,
        )
    }
}

/**
 * Returns true only when both CAMERA and RECORD_AUDIO are granted, so one missing permission keeps
 * both the preview and the button off.
 */
fun hasRecordPermissions(context: Context): Boolean =
    listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

/**
 * elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not skew the
 * result; for example, start 1000 and now 6500 gives 5500.
 */
fun elapsedSince(startMs: MutableLongState): Long = SystemClock.elapsedRealtime() - startMs.longValue

fun stopRecording(
    recordState: MutableState<CountdownState>,
    startMs: MutableLongState,
    lastElapsedMs: MutableLongState,
    recordedMs: MutableLongState,
    activeRecording: MutableState<Recording?>,
) {
    // Does nothing in Klar or Lagrer, so a repeated tap cannot stop twice or overwrite recordedMs.
    if (recordState.value == CountdownState.Gar || recordState.value == CountdownState.Nedtelling) {
        recordedMs.longValue =
            if (recordState.value == CountdownState.Gar) elapsedSince(startMs) else lastElapsedMs.longValue + 100
        recordState.value = CountdownState.Lagrer
        // close() ends the recording, which leads to the Finalize callback; during the countdown
        // activeRecording is null and nothing is closed.
        activeRecording.value?.close()
    }
}
