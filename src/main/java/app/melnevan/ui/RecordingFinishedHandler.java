/*
 * Handles video-recording events; events other than Start and Finalize are ignored. Start stamps
 * clock with SystemClock.elapsedRealtime. Finalize with error 0 or 9 and a non-empty file sends a
 * RecordingResult to onRecorded. That result carries baseDelay and lastChange, each scaled by the
 * recorded duration against CameraRecordKt.elapsedSince(clock). Any other Finalize sets state to
 * Klar and passes a ShowRecordingFailed to G5.z_2.o with scope.
 */
package app.melnevan.ui;

import android.os.SystemClock;

import androidx.camera.video.VideoRecordEvent;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.core.util.Consumer;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import messaging.MessageSender;
import app.camera.CameraRecordKt;

public final class RecordingFinishedHandler implements Consumer {
public final File file;
public final Function1 onRecorded;
public final CoroutineScope scope;
public final MutableLongState clock;
public final MutableState error;
public final MutableState state;
public final MutableLongState lastChange;
public final MutableLongState baseDelay;
public final MessageSender sender;
public RecordingFinishedHandler(final File file, final Function1 onRecorded, final CoroutineScope scope, final MutableLongState clock, final MutableState error, final MutableState state, final MutableLongState lastChange, final MutableLongState baseDelay, final MessageSender sender) {
super();
this.file = file;
this.onRecorded = onRecorded;
this.scope = scope;
this.clock = clock;
this.error = error;
this.state = state;
this.lastChange = lastChange;
this.baseDelay = baseDelay;
this.sender = sender;
}
@Override
public final void accept(final Object o) {
final VideoRecordEvent event = (VideoRecordEvent) o;
final MutableLongState clock = this.clock;
if (event instanceof VideoRecordEvent.Start) {
clock.setLongValue(SystemClock.elapsedRealtime());
return;
}
if (event instanceof VideoRecordEvent.Finalize) {
// Clears the earlier error on both the success path and the failure path.
this.error.setValue(null);
final VideoRecordEvent.Finalize stopped = (VideoRecordEvent.Finalize) event;
final int errorCode = stopped.getError();
final MutableState state = this.state;
// error code 9 still counts as a usable recording
if (errorCode == 0 || errorCode == 9) {
final File file = this.file;
if (file.length() > 0L) {
final CountdownState current = (CountdownState) state.getValue();
final MutableLongState lastChange = this.lastChange;
// While state is Lagrer, lastChange keeps its earlier value. Otherwise it takes the current
// elapsedSince reading.
if (current != CountdownState.Lagrer) {
lastChange.setLongValue(CameraRecordKt.elapsedSince(clock));
}
long l = CameraRecordKt.elapsedSince(clock);
long n = 1L;
// The elapsed time is raised to at least 1, so the ratio below never divides by zero.
if (l < 1L)
l = 1L;
final long recordedMs = stopped.getRecordingStats().getRecordedDurationNanos() / 1000000;
// A recorded time below 1 ms leaves n at 1.
if (recordedMs >= 1L)
n = recordedMs;
// scale the trim points by recorded length against wall-clock length
final double scale = android.support.v4.media.session.b_2.m((double) n / l, 0.3, 1.2);
// Casting the scaled doubles to long truncates toward zero.
final long all = (long) (this.baseDelay.getLongValue() * scale);
final long l3 = (long) (lastChange.getLongValue() * scale);
// The end is capped at the recorded length n. For example, n 900 and l3 1200 give l2 900.
final long l2 = l3 <= n ? l3 : n;
// The end is at least 100 past the start. For example, all 200 and l2 150 give an end of max(150,
// 300) = 300.
RecordingResult recordingResult = new RecordingResult(all, Math.max(l2, 100 + all), file);
this.onRecorded.invoke(recordingResult);
return;
}
}
// Reached for any other error code, or for an empty file with code 0 or 9. No result reaches
// onRecorded on this path.
state.setValue(CountdownState.Klar);
final ShowRecordingFailed showRecordingFailed = new ShowRecordingFailed(this.sender, null);
G5.z_2.o(this.scope, null, showRecordingFailed, 3);
}
}
}
