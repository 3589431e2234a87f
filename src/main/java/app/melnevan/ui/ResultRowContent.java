/*
 * Defers a call to ChallengeScreens2.attemptSheet: the constructor captures the label, enabled
 * flag, row, click handler and two int masks, and invoke forwards them together with the composer
 * it receives.
 */
package app.melnevan.ui;

import app.melnevan.Resultatrad;

public final class ResultRowContent implements v5.Function2 {

    public final int changed;
    public final int flags;
    public final boolean enabled;
    public final String label;
    public final v5.Function0 onClick;
    public final Resultatrad row;
    public final int kind;

    public ResultRowContent(String label, boolean enabled, Resultatrad row, v5.Function0 onClick, int changed, int flags, int kind) {
        this.kind = kind;
        this.label = label;
        this.enabled = enabled;
        this.row = row;
        this.onClick = onClick;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches make the identical call, so the value of kind has no effect on what is
        // rendered.
        switch (kind) {
            case 0: {
                E0.Composer composer = (E0.Composer) p1;
                ((Integer)p2).intValue();
                // Sets the lowest bit of the captured changed value and passes it through
                // E0.d_2.W; example: a captured changed of 4 becomes 5 before W sees it.
                int updatedChanged = E0.d_2.W(changed | 0x1);
                ChallengeScreens2.attemptSheet(label, enabled, row, onClick, composer, updatedChanged, flags);
                break;
            }
            default: {
                E0.Composer composer = (E0.Composer) p1;
                ((Integer)p2).intValue();
                int updatedChanged = E0.d_2.W(changed | 0x1);
                ChallengeScreens2.attemptSheet(label, enabled, row, onClick, composer, updatedChanged, flags);
                break;
            }
        }
        return i5.Unit.a;
    }
}
