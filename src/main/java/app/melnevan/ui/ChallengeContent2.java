/*
 * Draws one of two controls for a Utfordringsdetalj, chosen by kind. Kind 0 shows a control
 * through A0.i3_2.m while detail.editable is true and the list in listState has fewer than 10
 * entries. Any other kind shows a control through A0.i3_2.h whose content and handler depend on
 * detail.joined. Both kinds build a click handler only when composer.K() returns E0.l_2.a, pass
 * the new handler to e0, and otherwise reuse whatever K() returned.
 */
package app.melnevan.ui;

import app.melnevan.Utfordringsdetalj;

import java.util.List;

public final class ChallengeContent2 implements v5.e_2 {
    public final int kind;
    public final Utfordringsdetalj detail;
    public final E0.b0_2 listState;
    public final E0.b0_2 toggleState;

    public ChallengeContent2(Utfordringsdetalj detail, E0.b0_2 listState, E0.b0_2 toggleState, int kind) {
        this.kind = kind;
        this.detail = detail;
        this.listState = listState;
        this.toggleState = toggleState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    E0.p_2 composer = (E0.p_2) composerArg;
                    // When the low two bits of changedArg equal 2 (for example 6, binary 110) and
                    // composer.B() is true, only composer.P() runs and no control is emitted;
                    // every other value falls through to the drawing code.
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else if (detail.editable && ((List) listState.getValue()).size() < 10) {
                        composer.U(-858612888);
                        Object remembered = composer.K();
                        if (remembered == E0.l_2.a) {
                            remembered = new StateAction(toggleState, 18);
                            composer.e0(remembered);
                        }
                        v5.a_2 onClick = (v5.a_2) remembered;
                        composer.p(false);
                        A0.i3_2.m(onClick, null, false, null, null, null, ChallengeLambdas.addButtonContent, composer, 805306374, 510);
                    }
                    return i5.x_2.a;
                }
            default:
                {
                    E0.p_2 composer = (E0.p_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.B()) {
                        composer.P();
                    } else {
                        // On every path of this kind, U calls and p(false) calls come in matched
                        // pairs: two of each when joined, two of each when not joined, and one of
                        // each when detail is null, which emits no control.
                        E0.V_2 empty = E0.l_2.a;
                        Utfordringsdetalj utfordringsdetalj = detail;
                        if (utfordringsdetalj != null && utfordringsdetalj.joined) {
                            composer.U(-1712055446);
                            composer.U(-1712055160);
                            Object remembered = composer.K();
                            if (remembered == empty) {
                                // The joined handler wraps listState with code 10, while the join
                                // handler wraps toggleState with code 11; apart from these
                                // arguments, the two branches differ only in their U keys and
                                // their content lambda.
                                remembered = new StateCallback(listState, 10);
                                composer.e0(remembered);
                            }
                            v5.a_2 onClick = (v5.a_2) remembered;
                            composer.p(false);
                            A0.i3_2.h(onClick, null, false, null, DetailLambdas.joinedButtonContent, composer, 196614, 30);
                            composer.p(false);
                        } else {
                            if (utfordringsdetalj != null) {
                                composer.U(-1712051622);
                                composer.U(-1712051338);
                                Object remembered = composer.K();
                                if (remembered == empty) {
                                    remembered = new StateCallback(toggleState, 11);
                                    composer.e0(remembered);
                                }
                                v5.a_2 onClick = (v5.a_2) remembered;
                                composer.p(false);
                                A0.i3_2.h(onClick, null, false, null, DetailLambdas.joinButtonContent, composer, 196614, 30);
                            } else {
                                composer.U(-1533898550);
                            }
                            composer.p(false);
                        }
                    }
                    return i5.x_2.a;
                }
        }
    }
}
