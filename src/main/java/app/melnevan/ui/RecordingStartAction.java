/*
 * A no-argument callback that either stops or starts an audio recording into outputFile, depending
 * on the stopping flag. Stopping hands the phase, clock and pending states to v1.q_2.d. Starting
 * clears the old file, stamps the start time and checks the RECORD_AUDIO permission and its app
 * op. Then, under the recorder's lock, it registers a pending recording with a fresh id, unless
 * one is already pending or active. The resulting P.E_2 is stored in pendingState, the phase
 * becomes Nedtelling, and a CountdownSuspendLambda is launched in scope with the tone generator
 * and the clock and duration states.
 */
package app.melnevan.ui;

import android.app.AppOpsManager;
import android.content.Context;
import android.media.ToneGenerator;
import android.os.Binder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class RecordingStartAction implements v5.a_2 {
    public final E0.b0_2 pendingState;
    public final P.N_2 recorder;
    public final E0.g0_2 countdownState;
    public final Context context;
    public final E0.b0_2 durationState;
    public final A0.E4_2 navigator;
    public final E0.g0_2 lastUpdate;
    public final File outputFile;
    public final boolean stopping;
    public final E0.b0_2 recordingState;
    public final E0.g0_2 startTime;
    public final E0.g0_2 finishTime;
    public final G5.w scope;
    public final v5.c_2 listener;
    public final ToneGenerator toneGenerator;

    public RecordingStartAction(boolean z, E0.b0_2 mutableState, E0.g0_2 clockState, E0.g0_2 clockState2, E0.g0_2 clockState3, E0.b0_2 mutableState2, File file, P.N_2 recorder, Context context2, G5.w coroutineScope, v5.c_2 function1, A0.E4_2 messageSender, ToneGenerator toneGenerator, E0.b0_2 mutableState3, E0.g0_2 clockState4) {
        super();
        this.stopping = z;
        this.recordingState = mutableState;
        this.startTime = clockState;
        this.lastUpdate = clockState2;
        this.finishTime = clockState3;
        this.pendingState = mutableState2;
        this.outputFile = file;
        this.recorder = recorder;
        this.context = context2;
        this.scope = coroutineScope;
        this.listener = function1;
        this.navigator = messageSender;
        this.toneGenerator = toneGenerator;
        this.durationState = mutableState3;
        this.countdownState = clockState4;
    }

    @Override
    public final Object invoke() {
        // Stopping only delegates to v1.q_2.d; the recorder, file and tone generator are not
        // touched on this path.
        if (this.stopping) {
            v1.q_2.d(this.recordingState, this.startTime, this.lastUpdate, this.finishTime, this.pendingState);
        } else {
            // Removes any file left by an earlier take. The boolean result is ignored, so a
            // missing file is not an error.
            this.outputFile.delete();
            // elapsedRealtime counts from boot and keeps running in deep sleep, so later
            // differences against this stamp are unaffected by wall-clock changes.
            this.startTime.k(SystemClock.elapsedRealtime());
            // The object from recorder.H() is used as P.C_2; its lock g, id counter n, state i and
            // recording slots l and m are read and written below.
            P.C_2 recorderImpl = (P.C_2) this.recorder.H();
            P.m_2 outputOptions = new P.m_2(new P.d_2(0L, 185000L, this.outputFile));
            Context appContext = D.h_2.A(this.context);
            int myPid = android.os.Process.myPid();
            int myUid = android.os.Process.myUid();
            String packageName = appContext.getPackageName();
            // -1: permission denied, -2: denied by app op, 0: granted
            int permissionResult;
            // Labelled block, so each early outcome can set permissionResult and jump straight to
            // the check that follows.
            permissionCheck: {
                // checkPermission returning -1 means not granted; any other value moves on to the
                // app-op check.
                if (appContext.checkPermission("android.permission.RECORD_AUDIO", myPid, myUid) != -1) {
                    String op = AppOpsManager.permissionToOp("android.permission.RECORD_AUDIO");
                    // A null op means the permission has no app op, so the permission grant alone
                    // counts as granted.
                    if (op != null) {
                        // Without a package name, the first package registered for the uid is
                        // used; if no package is registered, the result counts as denied.
                        if (packageName == null) {
                            String[] packagesForUid = appContext.getPackageManager().getPackagesForUid(myUid);
                            if (packagesForUid == null || packagesForUid.length <= 0) {
                                permissionResult = -1;
                                break permissionCheck;
                            }
                            packageName = packagesForUid[0];
                        }
                        int currentUid = android.os.Process.myUid();
                        String currentPackageName = appContext.getPackageName();
                        int opResult;
                        // When uid and package match this process, the op is checked for the
                        // Binder calling uid. Only if that gives 0 is it checked again for this
                        // uid and the op package name. A missing AppOpsManager yields 1. Otherwise
                        // the op is noted as a proxy op for packageName.
                        if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
                            AppOpsManager appOpsManager = appContext.getSystemService(AppOpsManager.class);
                            int callingUid = Binder.getCallingUid();
                            if (appOpsManager == null) {
                                opResult = 1;
                            } else {
                                opResult = appOpsManager.checkOpNoThrow(op, callingUid, packageName);
                            }
                            if (opResult == 0) {
                                String opPackageName = appContext.getOpPackageName();
                                if (appOpsManager == null) {
                                    opResult = 1;
                                } else {
                                    opResult = appOpsManager.checkOpNoThrow(op, myUid, opPackageName);
                                }
                            }
                        } else {
                            opResult = appContext.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                        }
                        // Any op mode other than 0 maps to -2, which, unlike -1, does not stop the
                        // start below.
                        if (opResult != 0) {
                            permissionResult = -2;
                        } else {
                            permissionResult = 0;
                        }
                    } else {
                        permissionResult = 0;
                    }
                } else {
                    permissionResult = -1;
                }
            }
            if (permissionResult == -1) {
                throw new SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.");
            }
            // g1.c_2.n receives this message together with the condition that the recorder's b.e
            // value is nonzero.
            g1.c_2.n("The Recorder this recording is associated to doesn't support audio.",
                    ((P.e_2) P.C_2.l(recorderImpl.B)).b.e != 0);
            Executor mainExecutor = this.context.getMainExecutor();
            // Recording events go through the main executor to a listener that carries the file,
            // callback, scope, clock and phase states and navigator.
            RecordingEventListener eventListener = new RecordingEventListener(this.outputFile, this.listener, this.scope, this.startTime, this.pendingState, this.recordingState, this.finishTime, this.lastUpdate, this.navigator);
            g1.c_2.m(mainExecutor, "Listener Executor can't be null.");
            long recordingId;
            int errorCode;
            IOException error;
            P.h_2 activeRecording;
            // The id bump and the state decision happen together under lock g. For example, n = 4
            // gives this start id 5 and leaves n at 5.
            synchronized (recorderImpl.g) {
                recordingId = recorderImpl.n + 1L;
                recorderImpl.n = recordingId;
                // Ordinals 0, 3, 6, 7 and 8 accept a new pending recording. 1 and 2 pick up the
                // pending one in m, and 4 and 5 the active one in l; both lead to the
                // IllegalStateException below. Any other ordinal continues with nothing stored and
                // no error.
                switch (recorderImpl.i.ordinal()) {
                    case 0:
                    case 3:
                    case 6:
                    case 7:
                    case 8:
                        {
                            P.B_2 state = recorderImpl.i;
                            P.B_2 idling = P.B_2.IDLING;
                            if (state == idling) {
                                g1.c_2.n("Expected recorder to be idle but a recording is either pending or in progress.",
                                        recorderImpl.l == null && recorderImpl.m == null);
                            }
                            // Preset to error code 5 with no active recording, which is what
                            // remains if the IOException handler runs.
                            errorCode = 5;
                            activeRecording = null;
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                P.h_2 pendingRecording = new P.h_2(outputOptions, mainExecutor, eventListener, recordingId);
                                pendingRecording.e(appContext);
                                recorderImpl.m = pendingRecording;
                                P.B_2 currentState = recorderImpl.i;
                                // From IDLING or ERROR, the state turns to PENDING_RECORDING and a
                                // P.q_2 task with 0 or 1 respectively is posted to executor d.
                                // From the other accepted states, only the state changes.
                                if (currentState == idling) {
                                    recorderImpl.B(P.B_2.PENDING_RECORDING);
                                    recorderImpl.d.execute(new P.q_2(recorderImpl, 0));
                                    errorCode = 0;
                                    activeRecording = null;
                                    error = null;
                                    break;
                                }
                                if (currentState == P.B_2.ERROR) {
                                    recorderImpl.B(P.B_2.PENDING_RECORDING);
                                    recorderImpl.d.execute(new P.q_2(recorderImpl, 1));
                                    errorCode = 0;
                                    activeRecording = null;
                                    error = null;
                                    break;
                                }
                                recorderImpl.B(P.B_2.PENDING_RECORDING);
                                errorCode = 0;
                                activeRecording = null;
                                error = null;
                                break;
                            } catch (IOException e) {
                                error = e;
                                break;
                            }
                        }
                    case 1:
                    case 2:
                        {
                            activeRecording = recorderImpl.m;
                            // States 1 and 2 require m to be set; a null m throws
                            // NullPointerException out of the synchronized block.
                            Objects.requireNonNull(activeRecording);
                            error = null;
                            errorCode = 0;
                            break;
                        }
                    case 4:
                    case 5:
                        activeRecording = recorderImpl.l;
                        error = null;
                        errorCode = 0;
                        break;
                    default:
                        errorCode = 0;
                        activeRecording = null;
                        error = null;
                        break;
                }
            }
            if (activeRecording != null) {
                throw new IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.");
            }
            P.E_2 recording;
            // A nonzero code is passed to recorderImpl.j along with a fresh P.h_2 carrying the
            // same id, and the P.E_2 is built with true as its last argument; the normal path
            // passes false.
            if (errorCode != 0) {
                GruppeUi.logWarning("Recorder", "Recording was started when the Recorder had encountered error " + error);
                recorderImpl.j(new P.h_2(outputOptions, mainExecutor, eventListener, recordingId), errorCode);
                recording = new P.E_2(recorderImpl, recordingId, outputOptions, true);
            } else {
                recording = new P.E_2(recorderImpl, recordingId, outputOptions, false);
            }
            // The recording is published before the phase changes to Nedtelling, and the countdown
            // coroutine is launched last, so it starts with both states already set.
            this.pendingState.setValue(recording);
            this.recordingState.setValue(RecordingPhase.Nedtelling);
            G5.z_2.o(this.scope, null, new CountdownSuspendLambda(this.toneGenerator, this.durationState, this.startTime, this.lastUpdate, this.recordingState, this.countdownState, this.finishTime, this.pendingState, null), 3);
        }
        return i5.x_2.a;
    }
}
