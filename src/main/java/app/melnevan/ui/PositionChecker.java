package app.melnevan.ui;

import app.melnevan.Posisjon;

/**
 * Holds a fixed reference position and three state holders, all with policy E0.V_2.V. target and
 * selected start as null, and visible starts as false.
 */
public final class PositionChecker {
    public final Posisjon position;
    public final E0.i0_2 selected;
    public final E0.i0_2 target;
    public final E0.i0_2 visible;

    public PositionChecker(Posisjon posisjon) {
        this.position = posisjon;
        E0.V_2 policy = E0.V_2.V;
        this.target = E0.d_2.K(null, policy);
        this.visible = E0.d_2.K(Boolean.FALSE, policy);
        this.selected = E0.d_2.K(null, policy);
    }

    // Passes when there is no position to check against; otherwise the current fix
    // must lie within 100 of it and report an accuracy of at most 50.
    public final boolean isWithinRange() {
        Posisjon posisjon = this.position;
        if (posisjon == null) {
            return true;
        }
        // With no current fix in target, the check fails.
        Posisjon current = (Posisjon) this.target.getValue();
        Number distance = (current == null || posisjon == null) ? null : LocationHelper.haversineDistance(posisjon.lat, posisjon.lon, current.lat, current.lon);
        if (distance == null || distance.doubleValue() > 100.0d) {
            return false;
        }
        // target is read a second time to get the accuracy.
        Posisjon latest = (Posisjon) this.target.getValue();
        Double accuracy = latest != null ? latest.noyaktighet : null;
        // A missing accuracy counts as 0 and passes. Both limits are inclusive, so a distance of
        // exactly 100 with an accuracy of 50 still passes.
        return (accuracy != null ? accuracy.doubleValue() : 0.0d) <= 50.0d;
    }
}
