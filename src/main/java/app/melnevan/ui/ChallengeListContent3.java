/*
 * Binds one Utfordring, its selected state, a click callback and an index, then renders them
 * through ChallengeScreens2.challengeListItem each time it is invoked with a composer.
 */
package app.melnevan.ui;

import app.melnevan.Utfordring;

public final class ChallengeListContent3 implements v5.Function2 {
    public final Utfordring challenge;
    public final boolean selected;
    public final v5.Function0 onClick;
    public final int flags;
    public final int index;
    public ChallengeListContent3(Utfordring challenge, boolean selected, v5.Function0 onClick, int flags, int index) {
        this.challenge = challenge;
        this.selected = selected;
        this.onClick = onClick;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object f2, Object changed) {
        E0.p_2 composer = (E0.p_2) f2;
        ((Integer) changed).getClass();
        // Unlike the sibling content classes, this one reuses the stored flags: OR-ing in 1 sets
        // the lowest bit before W, so flags 4 becomes 5, while odd flags such as 5 pass unchanged.
        int changedFlags = E0.d_2.W(this.flags | 1);
        ChallengeScreens2.challengeListItem(this.challenge, this.selected, this.onClick, composer, changedFlags, this.index);
        return i5.Unit.INSTANCE;
    }
}
