/*
 * Bundles many unrelated callback interfaces into one class, where `kind` picks the branch for the
 * callbacks that several uses share and `target` holds the object each callback forwards to. Each
 * method casts `target` to the type it needs, so an instance works only for the callbacks that
 * match the way it was built. The constructors either store a given object or build the target
 * themselves, for example by looking up a quirk or wrapping a camera device. Most callbacks are
 * thin forwards, but some hold real logic: caption descriptor parsing, image support codes,
 * pointer-change state tracking and capture-session teardown.
 */
package app.dispatch;

import A.l0_2;

import X0.K_2;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.TotalCaptureResult;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.lifecycle.O_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import c5.N_2;

import g3.h0_2;
import g3.j0_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import app.health.a0_2;
import app.health.e0_2;
import app.health.f0_2;

import p4.Y_2;

import q3.J_2;

import r.Q_2;
import r.c0_2;

public final class ForwardingDelegate implements l.H_2, k.o_2, g5.s_2, j0_2, n4.c_2, Y_2, androidx.lifecycle.D_2, c0_2,
        E.c_2, K_2, s3.c_2, t3.k_2 {
    // Selects the behaviour of the callbacks that are shared between several uses.
    public final int kind;
    /**
     * Holds the forwarding target, whose runtime type depends on the constructor and `kind`; it is
     * not final, so it can be assigned after construction.
     */
    public Object target;

    public ForwardingDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves `target` null, and the boolean argument is never read.
     */
    public ForwardingDelegate(int kind, boolean ignored) {
        this.kind = kind;
    }

    /**
     * The `getClass()` call throws NullPointerException for a null session before anything is
     * stored; the second argument is not read.
     */
    public ForwardingDelegate(CameraCaptureSession session, x5.a_2 ignored) {
        kind = 20;
        session.getClass();
        target = session;
    }

    /**
     * Wraps the device, and `requireNonNull` rejects a null device before the wrapper is built.
     */
    public ForwardingDelegate(CameraDevice device) {
        kind = 21;
        target = new s.c_2(Objects.requireNonNull(device), null);
    }

    /**
     * Builds the target from `kind` alone: kinds 5, 22, 25, 26 and 27 get their own object or
     * quirk lookup, and every other kind gets a fresh `d0.n_2`.
     */
    public ForwardingDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                target = new O_2(12);
                return;
            case 22:
                target = new p3.b_2(22);
                return;
            case 25:
                target = (SmallDisplaySizeQuirk) u.a_2.a.e(SmallDisplaySizeQuirk.class);
                return;
            case 26:
                target = (ExtraSupportedSurfaceCombinationsQuirk) u.a_2.a.e(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
            case 27:
                {
                    ExtraCroppingQuirk quirk = (ExtraCroppingQuirk) u.a_2.a.e(ExtraCroppingQuirk.class);
                    target = quirk;
                    return;
                }
            default:
                target = new d0.n_2(null);
                return;
        }
    }

    @Override
    public int A(View view) {
        // Returns the bottom edge plus the decoration inset and the bottom margin; for example
        // bottom 100, inset 4 and margin 8 give 112.
        ViewGroup.LayoutParams layoutParams = (p4.E_2) view.getLayoutParams();
        ((p4.D_2) this.target).getClass();
        return view.getBottom() + ((p4.E_2) view.getLayoutParams()).b.bottom + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
    }

    @Override
    public float B() {
        // Always reports a factor of 1.0.
        return 1.0f;
    }

    public void C(r3.e_2 item) {
    }

    // Reads the caption service descriptors (tag 134) into caption formats.
    public List D(G4.a_2 payload) {
        // Walks the payload as tag-length descriptors. If no tag 134 appears, it returns the list
        // held in `target`. If several tag 134 descriptors appear, only the last one's formats are
        // returned, because `formats` is replaced each time.
        boolean isDigital;
        j3.q_2 reader = new j3.q_2((byte[]) payload.T);
        List formats = (N_2) this.target;
        while (reader.a() > 0) {
            int descriptorTag = reader.t();
            int descriptorLength = reader.t();
            // The end of the descriptor is computed before its body is read, so the seek at the
            // end of the loop skips any bytes not consumed and also skips unknown tags.
            int nextPosition = reader.b + descriptorLength;
            if (descriptorTag == 134) {
                ArrayList captionFormats = new ArrayList<>();
                formats = captionFormats;
                // Only the low five bits count services; a byte 0xE3 gives 3 services.
                int serviceCount = reader.t() & 31;
                for (int i = 0; i < serviceCount; i++) {
                    String language = reader.r(3, b5.d_2.c);
                    int serviceFlags = reader.t();
                    // Bit 7 of the flags byte chooses CEA-708 over CEA-608.
                    if ((serviceFlags & 128) != 0) {
                        isDigital = true;
                    } else {
                        isDigital = false;
                    }
                    String mimeType = "application/cea-608";
                    int channel = 1;
                    if (isDigital) {
                        mimeType = "application/cea-708";
                        // A CEA-708 service takes its channel from the low six bits, so flags 0x85
                        // give channel 5; a CEA-608 service always uses channel 1.
                        channel = serviceFlags & 63;
                    }
                    byte flags = (byte) reader.t();
                    // Skips one reserved byte after the flags byte, keeping each service entry at
                    // six bytes.
                    reader.G(1);
                    // Only CEA-708 formats carry initialization data: a single byte that is 1 when
                    // bit 6 of the flags byte is set and 0 otherwise.
                    List initializationData = isDigital ? Collections.singletonList((flags & 64) != 0 ? new byte[]{1} : new byte[]{0}) : null;
                    g3.q_2 builder = new g3.q_2();
                    builder.l = g3.K_2.k(mimeType);
                    builder.d = language;
                    builder.E = channel;
                    builder.o = initializationData;
                    captionFormats.add(new g3.r_2(builder));
                }
            }
            reader.F(nextPosition);
        }
        return formats;
    }

    @Override
    public void E() {
    }

    public m3.a_2 F() {
        return null;
    }

    @Override
    public void G(Object owner) {
        // Throws only when an owner is present and the fragment's `M0` flag is set; a null owner
        // does nothing.
        if (((androidx.lifecycle.t_2) owner) != null) {
            q2.j_2 fragment = (q2.j_2) this.target;
            if (fragment.M0) {
                fragment.getClass();
                throw new IllegalStateException("Fragment " + fragment + " did not return a View from onCreateView() or this was called before onCreateView().");
            }
        }
    }

    public r3.c_2 H() {
        return (r3.c_2) this.target;
    }

    public UUID I() {
        // Always returns the shared UUID constant `g3.g_2.a`.
        return g3.g_2.a;
    }

    public int J() {
        return 1;
    }

    /**
     * Logs the sink error, then posts it through the renderer's dispatcher. When the dispatcher
     * has no handler, the error is only logged.
     */
    public void K(Exception exception) {
        j3.a_2.A("MediaCodecAudioRenderer", "Audio sink error", exception);
        q3.n_2 dispatcher = ((J_2) this.target).v1;
        Handler handler = dispatcher.a;
        if (handler != null) {
            handler.post(new q3.m_2(dispatcher, exception, 6));
        }
    }

    public void L() {
    }

    public void M(long position, long size) {
        a0_2 loader = (a0_2) this.target;
        loader.n.getClass();
        // The position must be non-negative or the special value -9223372036854775807, and the
        // size must be positive or -1; otherwise the checks fail before the worker is touched.
        j3.a_2.f(position >= 0 || position == -9223372036854775807L);
        j3.a_2.e("Invalid file size = " + size, size > 0 || size == -1);
        e0_2 worker = loader.o;
        worker.getClass();
        // Calls `c()` on the worker before its message handler is read, then sends what 4 with
        // zero arguments to that handler.
        worker.c();
        j3.u_2 messageHandler = worker.j;
        messageHandler.getClass();
        j3.t_2 message = j3.u_2.b();
        message.a = messageHandler.a.obtainMessage(4, 0, 0, null);
        message.b();
    }

    public P.J_2 N(T2.a_2 batch, p1.t_2 transform) {
        // Builds one output entry per pointer change and keeps `target` as a map from id to the
        // last stored state. A change with no stored state uses its own `b` and `d` as the
        // previous values. A stored state supplies `a` directly and `b` converted through
        // `transform`. The result is returned paired with the original batch.
        d0.n_2 result = new d0.n_2(((ArrayList) batch.R).size());
        ArrayList changes = (ArrayList) batch.R;
        int size = changes.size();
        for (int i = 0; i < size; i++) {
            i1.t_2 change = (i1.t_2) changes.get(i);
            long id = change.a;
            d0.n_2 previousStates = (d0.n_2) this.target;
            i1.s_2 previous = (i1.s_2) previousStates.b(id);
            long previousB = previous == null ? change.b : previous.a;
            long previousD = previous == null ? change.d : transform.A(previous.b);
            boolean previousFlag = previous != null && previous.c;
            long changeId = change.a;
            result.d(changeId, new i1.r_2(changeId, change.b, change.d, change.e, change.f, previousB, previousD, previousFlag, change.g, change.i, change.j, change.k));
            long key = change.a;
            boolean retained = change.e;
            // A change whose `e` is true stores its new state for the next batch; any other change
            // removes its id's state.
            if (retained) {
                previousStates.d(key, new i1.s_2(change.b, change.c, retained));
            } else {
                // Marks the stored entry as deleted.
                int index = e0.a_2.b(previousStates.R, previousStates.T, key);
                if (index >= 0) {
                    Object[] values = previousStates.S;
                    Object current = values[index];
                    Object deleted = d0.o_2.a;
                    if (current != deleted) {
                        values[index] = deleted;
                        previousStates.Q = true;
                    }
                }
            }
        }
        return new P.J_2(result, batch);
    }

    public void O(r3.e_2 item) {
    }

    public boolean P(String value) {
        return false;
    }

    /**
     * Returns 4 for image types this SDK level can decode, 1 for any other image type and 0 for
     * non-image formats. For example, image/heic on SDK 25 falls through the switch and returns 1.
     */
    public int Q(g3.r_2 format) {
        String mimeType = format.m;
        if (mimeType != null && g3.K_2.h(mimeType)) {
            String sampleMimeType = format.m;
            sampleMimeType.getClass();
            int sdkInt = j3.y_2.a;
            switch (sampleMimeType) {
                case "image/avif":
                    if (sdkInt >= 34) {
                        return o3.d_2.a(4, 0, 0, 0);
                    }
                    break;
                case "image/heic":
                case "image/heif":
                    if (sdkInt >= 26) {
                        return o3.d_2.a(4, 0, 0, 0);
                    }
                    break;
                case "image/jpeg":
                case "image/webp":
                case "image/bmp":
                case "image/png":
                    return o3.d_2.a(4, 0, 0, 0);
            }
            return o3.d_2.a(1, 0, 0, 0);
        }
        return o3.d_2.a(0, 0, 0, 0);
    }

    /**
     * Chooses Cursor when the check on the event returns true and Selection otherwise, then hands
     * the choice to the target.
     */
    public void R(D1.A_2 event, long offset, boolean flag, p3.b_2 option) {
        r0.J_2 handleState;
        if (x1.G_2.b(v0.J_2.a((v0.J_2) this.target, event, offset, flag, false, option, false))) {
            handleState = r0.J_2.Cursor;
        } else {
            handleState = r0.J_2.Selection;
        }
        ((v0.J_2) this.target).n(handleState);
    }

    @Override
    public void a(k.j_2 menu, boolean closeAll) {
        // For a submenu, the root menu is closed first. The close is then forwarded to the
        // presenter's callback, if one is set.
        if (menu instanceof k.t_2) {
            ((k.t_2) menu).w.j().c(false);
        }
        k.o_2 callback = ((l.h_2) this.target).U;
        if (callback != null) {
            callback.a(menu, closeAll);
        }
    }

    @Override
    public void b(h0_2 parameters) {
        f0_2 owner = (f0_2) this.target;
        owner.getClass();
        // A null parameter object is replaced through `h0_2.a` before it reaches the owner's `U`.
        if (parameters == null) {
            parameters = h0_2.a(parameters);
        }
        owner.U.b(parameters);
    }

    @Override
    public void c() {
    }

    /**
     * Always queues from offset 0 of the input buffer.
     */
    @Override
    public void d(int index, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void e(int index, m3.b_2 buffer, long presentationTimeUs, int flags) {
        // The encryption details come from the buffer's `i` field, and the data again starts at
        // offset 0.
        MediaCodec.CryptoInfo cryptoInfo = buffer.i;
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public void f(Throwable error) {
        // Kind 6 reports the error with code 2000. Every other kind tears the session down. Under
        // its lock, each pending item's `b()` is called and the list is cleared before `t.p()`.
        // The same is done for every session listed before this one in `j()`, stopping at this
        // session. Finally, this session is removed from the set `U` under lock `R`.
        switch (this.kind) {
            case 6:
                ((l4.O_2) this.target).T.h(l4.J_2.a(2000, error));
                break;
            default:
                r.Y_2 session = (r.Y_2) this.target;
                synchronized (session.a) {
                    List pending = session.j;
                    if (pending != null) {
                        for (A.Y_2 item : (List<A.Y_2>) pending) {
                            item.b();
                        }
                        session.j = null;
                    }
                }
                session.t.p();
                Q_2 sessions = session.b;
                for (r.Y_2 other : (ArrayList<r.Y_2>) sessions.j()) {
                    if (other == session) {
                        break;
                    }
                    synchronized (other.a) {
                        List otherPending = other.j;
                        if (otherPending != null) {
                            for (A.Y_2 item : (List<A.Y_2>) otherPending) {
                                item.b();
                            }
                            other.j = null;
                        }
                    }
                    other.t.p();
                }
                synchronized (sessions.R) {
                    ((LinkedHashSet) sessions.U).remove(session);
                }
                break;
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void g(int first, int second) {
        f0_2 owner = (f0_2) this.target;
        owner.getClass();
        owner.U.g(first, second);
    }

    @Override
    public void h(Object value) {
        // Kind 6 turns a decoded bitmap into a raw image format sized from the bitmap and sets `X`
        // to 50. The raw format is reported with `T.d(2, ...)`. The bitmap is submitted to the
        // executor `U` with an output format that switches to image/jpeg_r only when `Q` is set,
        // the SDK is at least 34 and the bitmap has a gainmap. A RuntimeException from either step
        // is reported with code 1000. Every other kind ignores the value.
        switch (this.kind) {
            case 6:
                Bitmap bitmap = (Bitmap) value;
                ((l4.O_2) this.target).X = 50;
                g3.q_2 builder = new g3.q_2();
                builder.s = bitmap.getHeight();
                builder.r = bitmap.getWidth();
                builder.l = g3.K_2.k("image/raw");
                builder.y = g3.i_2.i;
                g3.r_2 format = new g3.r_2(builder);
                g3.r_2 outputFormat = format;
                if (((l4.O_2) this.target).Q && j3.y_2.a >= 34 && bitmap.hasGainmap()) {
                    g3.q_2 gainmapBuilder = format.a();
                    gainmapBuilder.l = g3.K_2.k("image/jpeg_r");
                    outputFormat = new g3.r_2(gainmapBuilder);
                }
                try {
                    ((l4.O_2) this.target).T.d(2, format);
                    ((l4.O_2) this.target).U.submit(new l0_2(this, bitmap, outputFormat, 17));
                } catch (RuntimeException e) {
                    ((l4.O_2) this.target).T.h(l4.J_2.a(1000, e));
                }
                break;
            default:
                Void unused = (Void) value;
                break;
        }
    }

    @Override
    public void i(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    @Override
    public void j(TotalCaptureResult totalCaptureResult) {
    }

    @Override
    public void k(long value) {
        // A value of 0 also sets `k0`, and `j0` is always updated; `v()` later forwards `j0`.
        if (value == 0) {
            ((f0_2) this.target).k0 = true;
        }
        ((f0_2) this.target).j0 = value;
    }

    @Override
    public void l(k.j_2 menu, k.k_2 item) {
        k.g_2 menuHost = (k.g_2) this.target;
        // Cancels every pending callback before posting a new one.
        menuHost.V.removeCallbacksAndMessages(null);
        ArrayList entries = menuHost.X;
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            if (menu == ((k.f_2) entries.get(i)).b) {
                int nextIndex = i + 1;
                k.f_2 nextEntry = nextIndex < entries.size() ? (k.f_2) entries.get(nextIndex) : null;
                // Posts the action 200 ms later with the entry after the matched one (null when
                // the match is last), using the menu as the token so `u` can cancel it. If no
                // entry matches, nothing is posted.
                menuHost.V.postAtTime(new k.e_2(this, nextEntry, item, menu), menu, SystemClock.uptimeMillis() + 200);
                return;
            }
        }
    }

    @Override
    public void m(int resultCode, Serializable extra) {
        // Maps the result code to its name; code 9 and unknown codes give an empty message. Only
        // codes 6, 7 and 8 are logged as errors, with `extra` passed as the Throwable. The
        // receiver's result code is always set afterwards.
        boolean isError;
        StringBuilder message;
        switch (resultCode) {
            case 1:
                message = new StringBuilder("RESULT_INSTALL_SUCCESS");
                break;
            case 2:
                message = new StringBuilder("RESULT_ALREADY_INSTALLED");
                break;
            case 3:
                message = new StringBuilder("RESULT_UNSUPPORTED_ART_VERSION");
                break;
            case 4:
                message = new StringBuilder("RESULT_NOT_WRITABLE");
                break;
            case 5:
                message = new StringBuilder("RESULT_DESIRED_FORMAT_UNSUPPORTED");
                break;
            case 6:
                message = new StringBuilder("RESULT_BASELINE_PROFILE_NOT_FOUND");
                break;
            case 7:
                message = new StringBuilder("RESULT_IO_EXCEPTION");
                break;
            case 8:
                message = new StringBuilder("RESULT_PARSE_EXCEPTION");
                break;
            case 9:
            default:
                message = new StringBuilder("");
                break;
            case 10:
                message = new StringBuilder("RESULT_INSTALL_SKIP_FILE_SUCCESS");
                break;
            case 11:
                message = new StringBuilder("RESULT_DELETE_SKIP_FILE_SUCCESS");
                break;
        }
        String text = message.toString();
        switch (resultCode) {
            case 6:
            case 7:
            case 8:
                isError = true;
                break;
            default:
                isError = false;
                break;
        }
        if (isError) {
            Log.e("ProfileInstaller", text, (Throwable) extra);
        } else {
            Log.d("ProfileInstaller", text);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    @Override
    public void n() {
        // Sets `g0` before calling `b()`, so `b()` sees the flag already set.
        f0_2 owner = (f0_2) this.target;
        owner.g0 = true;
        owner.b();
    }

    @Override
    public X0.E_2 o(long value, J1.k_2 layoutDirection, J1.b_2 density) {
        // Ignores all three arguments and wraps the target.
        return new X0.B_2((X0.h_2) this.target);
    }

    @Override
    public boolean p(k.t_2 subMenu) {
        // Returns false for a null submenu or when the presenter has no callback; otherwise the
        // callback decides.
        if (subMenu != null) {
            subMenu.x.getClass();
            l.h_2 presenter = (l.h_2) this.target;
            presenter.getClass();
            k.o_2 callback = presenter.U;
            if (callback != null) {
                return callback.p(subMenu);
            }
        }
        return false;
    }

    @Override
    public void q() {
    }

    @Override
    public int r() {
        p4.D_2 layoutManager = (p4.D_2) this.target;
        // Gives `n` minus `y()`; for example 1000 and 48 give 952.
        return layoutManager.n - layoutManager.y();
    }

    @Override
    public int s(View view) {
        // Mirrors `A`: the top edge minus the decoration inset top and the top margin, so top 20,
        // inset 4 and margin 6 give 10.
        ViewGroup.LayoutParams layoutParams = (p4.E_2) view.getLayoutParams();
        ((p4.D_2) this.target).getClass();
        return view.getTop() - ((p4.E_2) view.getLayoutParams()).b.top - ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
    }

    @Override
    public void shutdown() {
    }

    @Override
    public float t() {
        // Falls back to 1.0 when the characteristic is absent, and raises any smaller value to
        // 1.0, so 0.5 gives 1.0.
        Float maxZoom = (Float) ((s.b_2) this.target).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxZoom == null) {
            return 1.0f;
        }
        return Math.max(maxZoom.floatValue(), 1.0f);
    }

    /**
     * Cancels only the callbacks `l` posted with this menu as token.
     */
    @Override
    public void u(k.j_2 menu, k.k_2 item) {
        ((k.g_2) this.target).V.removeCallbacksAndMessages(menu);
    }

    @Override
    public void v() {
        // Forwards the `j0` value last stored by `k`.
        f0_2 owner = (f0_2) this.target;
        owner.getClass();
        owner.U.H(owner.j0);
    }

    @Override
    public void w() {
        // Only logs a diagnostic line; it changes no state.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public View x(int index) {
        // Forwards the index unchanged to the target's `t`.
        return ((p4.D_2) this.target).t(index);
    }

    @Override
    public int y() {
        // Returns the target's `B()` unchanged.
        return ((p4.D_2) this.target).B();
    }

    @Override
    public void z(q.a_2 item) {
    }
}
