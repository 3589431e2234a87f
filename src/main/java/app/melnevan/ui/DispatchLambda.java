/*
 * Two-argument callback that routes, according to kind, to one of nine screen renderers or to a
 * state update. For kinds 0 to 8, p1 is cast to E0.p_2 and p2 must be an Integer. In those kinds,
 * first, second and third are cast to whatever types the chosen renderer needs, so a wrongly typed
 * constructor argument fails with ClassCastException only when invoke runs. Any other kind,
 * including the 9 set by the three-state constructor, expects two Long values instead.
 */
package app.melnevan.ui;

import app.camera.CameraRecordKt;
import app.melnevan.Bruker;
import app.melnevan.Feedforsok;
import app.melnevan.Gruppedetalj;
import app.melnevan.Utfordringsdetalj;

import java.io.File;
import java.util.List;

public final class DispatchLambda implements v5.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the arguments in field order. Kinds 6 and 8 cast third to v5.c_2 and String, so they
     * need this form rather than the one taking a v5.a_2 action.
     */
    public DispatchLambda(Object first, Object second, Object third, int mask, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                E0.p_2 composer = (E0.p_2) p1;
                ((Integer) p2).intValue();
                // The value given to E0.d_2.W is a fixed constant per case and never depends on
                // p2. The constants are 49, 385, 433, 1 and 57 across the cases.
                int flags = E0.d_2.W(49);
                FeedUi.renderFeedItem((Feedforsok) this.first, (Q0.p_2) this.second, (v5.a_2) this.third, composer, flags);
                return i5.x_2.a;
            }
            case 1: {
                E0.p_2 composer = (E0.p_2) p1;
                ((Integer) p2).intValue();
                int flags = E0.d_2.W(385);
                ChallengeScreens.RouteSelectionDialog((String) this.first, (List) this.second, (v5.a_2) this.third, composer, flags);
                return i5.x_2.a;
            }
            case 2: {
                E0.p_2 composer = (E0.p_2) p1;
                ((Integer) p2).intValue();
                int flags = E0.d_2.W(49);
                // RecordScreen takes third before second, which is the reverse of field order.
                CameraRecordKt.RecordScreen((File) this.first, (v5.a_2) this.third, (v5.c_2) this.second, composer, flags);
                return i5.x_2.a;
            }
            case 3: {
                E0.p_2 composer = (E0.p_2) p1;
                ((Integer) p2).intValue();
                int flags = E0.d_2.W(433);
                ChallengeScreensKt.showChallengeDetail((Utfordringsdetalj) this.first, (Q0.p_2) this.second, (v5.a_2) this.third, composer, flags);
                return i5.x_2.a;
            }
            case 4: {
                E0.p_2 composer = (E0.p_2) p1;
                ((Integer) p2).intValue();
                int flags = E0.d_2.W(433);
                // Here second holds the v5.c_2 callback and third the v5.a_2 action, matching how
                // the last constructor stores them.
                ChallengeScreens2.dateRangePicker((i5.h_2) this.first, (v5.a_2) this.third, (v5.c_2) this.second, composer, flags);
                return i5.x_2.a;
            }
            case 5: {
                E0.p_2 composer = (E0.p_2) p1;
                ((Integer) p2).intValue();
                int flags = E0.d_2.W(49);
                ChallengeScreens2.challengeDetail((Utfordringsdetalj) this.first, (v5.a_2) this.third, (v5.c_2) this.second, composer, flags);
                return i5.x_2.a;
            }
            case 6: {
                E0.p_2 composer = (E0.p_2) p1;
                ((Integer) p2).intValue();
                int flags = E0.d_2.W(1);
                ChallengeScreens2.invitationStatus((Bruker) this.first, (String) this.second, (v5.c_2) this.third, composer, flags);
                return i5.x_2.a;
            }
            case 7: {
                E0.p_2 composer = (E0.p_2) p1;
                ((Integer) p2).intValue();
                int flags = E0.d_2.W(57);
                GruppeUi.showGroupDetail((Gruppedetalj) this.first, (v5.a_2) this.third, (v5.c_2) this.second, composer, flags);
                return i5.x_2.a;
            }
            case 8: {
                E0.p_2 composer = (E0.p_2) p1;
                ((Integer) p2).intValue();
                int flags = E0.d_2.W(433);
                GruppeUi.showEditableText((String) this.first, (v5.c_2) this.second, (String) this.third, composer, flags);
                return i5.x_2.a;
            }
            default: {
                // Unboxing throws if p1 or p2 is not a Long. Both values are written through k
                // before third is set to MediaAction.Send.
                long firstValue = ((Long) p1).longValue();
                long secondValue = ((Long) p2).longValue();
                ((E0.g0_2) this.first).k(firstValue);
                ((E0.g0_2) this.second).k(secondValue);
                ((E0.b0_2) this.third).setValue(MediaAction.Send);
                return i5.x_2.a;
            }
        }
    }

    public DispatchLambda(E0.g0_2 firstState, E0.g0_2 secondState, E0.b0_2 actionState) {
        this.kind = 9;
        this.first = firstState;
        this.second = secondState;
        this.third = actionState;
    }

    /**
     * Stores action in third and callback in second, which crosses the parameter order. Cases 2,
     * 4, 5 and 7 read the fields back in this crossed arrangement.
     */
    public DispatchLambda(Object first, v5.a_2 action, v5.c_2 callback, int mask, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = action;
        this.second = callback;
    }
}
