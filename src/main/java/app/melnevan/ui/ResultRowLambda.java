/*
 * Replays a captured call to ChallengeScreensKt.AttemptVideoCard with the stored url, flags, row
 * and click callback when invoked with a composer. Both kind branches make the identical call, so
 * kind does not change the outcome.
 */
package app.melnevan.ui;

import app.melnevan.Resultatrad;
import i5.Unit;
import app.camera.ChallengeScreensKt;
import v5.Function0;
import v5.Function2;

public final class ResultRowLambda implements Function2 {
    /**
     * Flags from the original call; bit 0 is forced on with | 1 before they go through E0.d_2.W,
     * so 4 becomes 5.
     */
    public final int changed;
    /**
     * Passed to AttemptVideoCard unchanged as its last argument.
     */
    public final int defaults;
    public final boolean highlighted;
    public final int kind;
    public final boolean mine;
    public final Function0 onClick;
    public final Resultatrad row;
    public final String url;

    public ResultRowLambda(String url, boolean mine, boolean highlighted, Resultatrad resultatrad, Function0 onClick, int changed, int defaults, int kind) {
        this.kind = kind;
        this.url = url;
        this.mine = mine;
        this.highlighted = highlighted;
        this.row = resultatrad;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // v5.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed argument is only checked to be a non-null Integer and plays no part in the
        // flags.
        switch (this.kind) {
            case 0: {
                E0.p_2 composer = (E0.p_2) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = E0.d_2.W(this.changed | 1);
                ChallengeScreensKt.AttemptVideoCard(this.url, this.mine, this.highlighted, this.row, this.onClick, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                E0.p_2 composer = (E0.p_2) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = E0.d_2.W(this.changed | 1);
                ChallengeScreensKt.AttemptVideoCard(this.url, this.mine, this.highlighted, this.row, this.onClick, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
