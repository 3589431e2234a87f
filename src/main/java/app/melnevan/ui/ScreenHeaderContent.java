/*
 * Composable body that does nothing visible when visible is false, and otherwise calls A0.i3_2.m
 * with a handler built from state plus a theme holder. It skips instead when the changed bits and
 * the composer call it with B() say so. kind selects one of two variants that differ only in group
 * key, handler class (StateSetterLambda with 5 or SetStateAction with 1) and theme holder.
 */
package app.melnevan.ui;

public final class ScreenHeaderContent implements v5.Function2 {
    public final int kind;
    public final boolean visible;
    public final E0.b0_2 state;
    public ScreenHeaderContent(boolean z, E0.b0_2 mutableState, int i) {
        this.kind = i;
        this.visible = z;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object f2, Object changed) {
        switch (this.kind) {
            case 0:
                E0.p_2 composer = (E0.p_2) f2;
                // Low two bits equal to 2 together with B() returning true leads to P() and no
                // drawing; for example changed 6 has low bits 2, while 7 has 3 and goes on to the
                // visible check.
                if ((((Number) changed).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else if (this.visible) {
                    composer.U(-693563929);
                    // A new handler is built and passed to e0 only when K() returns E0.l_2.a;
                    // otherwise the object K() returned is reused as the handler.
                    Object obtainCurrentCompositeKeyHash = composer.K();
                    if (obtainCurrentCompositeKeyHash == E0.l_2.a) {
                        obtainCurrentCompositeKeyHash = new StateSetterLambda(this.state, 5);
                        composer.e0(obtainCurrentCompositeKeyHash);
                    }
                    v5.Function0 obj = (v5.Function0) obtainCurrentCompositeKeyHash;
                    composer.p(false);
                    A0.i3_2.m(obj, null, false, null, null, null, ThemeKeys2.themeKeyAK, composer, 805306374, 510);
                }
                return i5.Unit.INSTANCE;
            default:
                E0.p_2 composer2 = (E0.p_2) f2;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else if (this.visible) {
                    composer2.U(-581777124);
                    // Same lookup as the first branch, but under its own group key and with
                    // SetStateAction as the handler.
                    Object obtainCurrentCompositeKeyHash2 = composer2.K();
                    if (obtainCurrentCompositeKeyHash2 == E0.l_2.a) {
                        obtainCurrentCompositeKeyHash2 = new SetStateAction(this.state, 1);
                        composer2.e0(obtainCurrentCompositeKeyHash2);
                    }
                    v5.Function0 obj2 = (v5.Function0) obtainCurrentCompositeKeyHash2;
                    composer2.p(false);
                    A0.i3_2.m(obj2, null, false, null, null, null, ThemeColors.colorOutline, composer2, 805306374, 510);
                }
                return i5.Unit.INSTANCE;
        }
    }
}
