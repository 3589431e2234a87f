/*
 * Forwards to one of two dialog composables, chosen by the constructor used. The first constructor
 * sets variant 0 and leads to ChallengeScreens.StartRouteDialog. The second sets variant 1 and
 * leads to Constants.visibilityDialog. Two fields change type with the variant, so invoke casts
 * them to match.
 */
package app.melnevan.ui;

import app.melnevan.Bruker;

import java.util.List;

public final class GroupFormLambda implements v5.e_2 {
    public final int variant;
    public final int $changed;
    public final int $changed1;
    public final v5.a_2 $onCancel;
    public final v5.a_2 $onConfirm$1;
    public final Object $onShowResults;
    public final String $text;
    public final String $title;
    /**
     * Holds the List in variant 0 and the visibility String in variant 1; $onShowResults likewise
     * holds a v5.a_2 or a Bruker.
     */
    public final Object $visibility;

    public GroupFormLambda(String title, String text, List list, v5.a_2 onConfirm, v5.a_2 onCancel, v5.a_2 onShowResults, int changed, int changed1) {
        variant = 0;
        $title = title;
        $text = text;
        $visibility = list;
        $onConfirm$1 = onConfirm;
        $onCancel = onCancel;
        $onShowResults = onShowResults;
        $changed = changed;
        $changed1 = changed1;
    }

    public GroupFormLambda(String title, String text, String visibility, Bruker bruker, v5.a_2 onConfirm, v5.a_2 onCancel, int changed, int changed1) {
        variant = 1;
        $title = title;
        $text = text;
        $visibility = visibility;
        $onShowResults = bruker;
        $onConfirm$1 = onConfirm;
        $onCancel = onCancel;
        $changed = changed;
        $changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        i5.x_2 unit = i5.x_2.a;
        E0.p_2 composer = (E0.p_2) composerObj;
        switch (variant) {
            case 0:
                // $changed | 1 sets the lowest bit before E0.d_2.W is applied, so 4 becomes 5 and
                // 5 stays 5; $changed1 is passed unchanged.
                ChallengeScreens.StartRouteDialog(this.$title, this.$text, (List) this.$visibility, this.$onConfirm$1, this.$onCancel, (v5.a_2) this.$onShowResults, composer, E0.d_2.W(this.$changed | 1), this.$changed1);
                return unit;
            // Any variant other than 0 lands here, and only the second constructor produces one.
            default:
                Constants.visibilityDialog(this.$title, this.$text, (String) this.$visibility, (Bruker) this.$onShowResults, this.$onConfirm$1, this.$onCancel, composer, E0.d_2.W(this.$changed | 1), this.$changed1);
                return unit;
        }
    }
}
