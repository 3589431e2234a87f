/*
 * Function2 that renders one of eight composables, chosen by kind 0 to 6 or any other value, from
 * two stored Objects cast to what that composable takes. Each branch calls E0.d_2.W with a fixed
 * number rather than one taken from a field.
 */
package app.melnevan.ui;

import app.melnevan.Androidversjon;
import app.melnevan.Feedkort;
import app.melnevan.Gruppe;
import app.melnevan.Kampanje;
import app.melnevan.Posisjon;
import app.melnevan.Sted;

import i5.Unit;

import java.util.List;

public final class ScreenContent implements v5.Function2 {
    public final Object first;
    public final Object second;
    public final int kind;

    public ScreenContent(int i, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        E0.p_2 composer = (E0.p_2) p1;
        ((Integer) p2).intValue();
        // A kind paired with objects of the wrong types ends in a ClassCastException at the cast;
        // for example kind 4 needs a Kampanje first and a Function0 second.
        switch (this.kind) {
            case 0:
                int updated = E0.d_2.W(49);
                ChallengeComposables.PlaceDetailContent((Sted) first, (v5.Function1) second, composer, updated);
                return Unit.INSTANCE;
            case 1:
                int updated2 = E0.d_2.W(9);
                FeedUi.renderFeedkortCard((Feedkort) first, (v5.Function2) second, composer, updated2);
                return Unit.INSTANCE;
            case 2:
                int updated3 = E0.d_2.W(49);
                ChallengeScreens.LocationLockCard((Posisjon) first, (v5.Function1) second, composer, updated3);
                return Unit.INSTANCE;
            case 3:
                int updated4 = E0.d_2.W(49);
                String str = (String) second;
                // Here first is the List and second the String, and they are passed in that order.
                GruppeUi.showScoreTable((List) first, str, composer, updated4);
                return Unit.INSTANCE;
            case 4:
                int updated5 = E0.d_2.W(9);
                GruppeUi.showCampaignItem((Kampanje) first, (v5.Function0) second, composer, updated5);
                return Unit.INSTANCE;
            case 5:
                // Kind 5 is the only branch using 55; kinds 1 and 4 use 9 and the default uses 1.
                int updated6 = E0.d_2.W(55);
                M0.b_2 content = (M0.b_2) second;
                ScreensKt.ScaffoldFrame((A0.E4_2) first, content, composer, updated6);
                return Unit.INSTANCE;
            case 6:
                int updated7 = E0.d_2.W(49);
                ScreensKt.UpdateNotice((Androidversjon) first, (v5.Function0) second, composer, updated7);
                return Unit.INSTANCE;
            default:
                int updated8 = E0.d_2.W(1);
                GruppeUi.showGroupItem((Gruppe) first, (v5.Function0) second, composer, updated8);
                return Unit.INSTANCE;
        }
    }
}
