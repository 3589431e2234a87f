/*
 * Captures the arguments for ChallengeScreensKt.AttemptClipEditor and replays them, unchanged,
 * each time it is invoked with a composer.
 */
package app.melnevan.ui;

import android.net.Uri;

import app.melnevan.Posisjon;
import app.melnevan.Utfordringsdetalj;
import i5.Unit;
import app.camera.ChallengeScreensKt;
import v5.Function0;
import v5.Function1;
import v5.Function2;

import java.io.File;

public final class ChallengeScreenLambda implements Function2 {
    public final Utfordringsdetalj challenge;
    public final Uri uri;
    public final long startMs;
    public final long endMs;
    public final long durationMs;
    public final File file;
    public final Posisjon position;
    public final Function0 onDismiss;
    public final Function1 onConfirm;

    /**
     * The trailing int is accepted but not stored, so it has no effect on the call.
     */
    public ChallengeScreenLambda(Utfordringsdetalj utfordringsdetalj, Uri uri, long startMs, long endMs, long durationMs, File file, Posisjon posisjon, Function0 onDismiss, Function1 onConfirm, int i) {
        this.challenge = utfordringsdetalj;
        this.uri = uri;
        this.startMs = startMs;
        this.endMs = endMs;
        this.durationMs = durationMs;
        this.file = file;
        this.position = posisjon;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    /**
     * The changed argument is only checked to be a non-null Integer and is otherwise ignored. The
     * flags given to AttemptClipEditor come from E0.d_2.W applied to a fixed constant.
     */
    @Override // v5.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        E0.p_2 composer = (E0.p_2) composerArg;
        ((Integer) changedArg).getClass();
        int changed = E0.d_2.W(12582921);
        ChallengeScreensKt.AttemptClipEditor(this.challenge, this.uri, this.startMs, this.endMs, this.durationMs, this.file, this.position, this.onDismiss, this.onConfirm, composer, changed);
        return Unit.INSTANCE;
    }
}
