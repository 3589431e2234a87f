/*
 * Captures a Utfordringsdetalj, route points, a Sporvurdering, a title and three callbacks, and
 * renders ChallengeScreens.RouteSummaryCard with them each time it is invoked with a composer. The
 * constructor's final int is discarded. The incoming changed value is only checked to be an
 * Integer, while W(229897) supplies the flags.
 */
package app.melnevan.ui;

import app.melnevan.Sporvurdering;
import app.melnevan.Utfordringsdetalj;

import java.util.List;

public final class ResultContent2 implements v5.Function2 {
    public final Utfordringsdetalj details;
    public final List routePoints;
    public final Sporvurdering rating;
    public final String title;
    public final NamedBytes onBack;
    public final v5.Function0 onShare;
    public final v5.c_2 onRetry;
    /**
     * The parameter named path is stored as title.
     */
    public ResultContent2(Utfordringsdetalj utfordringsdetalj, List list, Sporvurdering rating, String path, NamedBytes onBack, v5.Function0 onShare, v5.c_2 onRetry, int i) {
        this.details = utfordringsdetalj;
        this.routePoints = list;
        this.rating = rating;
        this.title = path;
        this.onBack = onBack;
        this.onShare = onShare;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object f2, Object changed) {
        E0.p_2 composer = (E0.p_2) f2;
        ((Integer) changed).getClass();
        int changedFlags = E0.d_2.W(229897);
        ChallengeScreens.RouteSummaryCard(this.details, this.routePoints, this.rating, this.title, this.onBack, this.onShare, this.onRetry, composer, changedFlags);
        return i5.Unit.INSTANCE;
    }
}
