package app.melnevan.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import app.melnevan.Posisjon;

/**
 * Holds a fixed reference position and three state holders, all with the structural equality
 * policy. målPos and label start as null, and laster starts as false.
 */
public final class PositionChecker {
    public final Posisjon position;
    public final MutableState<String> label;
    public final MutableState<Posisjon> målPos;
    public final MutableState<Boolean> laster;

    public PositionChecker(Posisjon posisjon) {
        this.position = posisjon;
        SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
        this.målPos = SnapshotStateKt.mutableStateOf(null, policy);
        this.laster = SnapshotStateKt.mutableStateOf(Boolean.FALSE, policy);
        this.label = SnapshotStateKt.mutableStateOf(null, policy);
    }

    // Passes when there is no position to check against; otherwise the current fix
    // must lie within 100 of it and report an accuracy of at most 50.
    public final boolean isWithinRange() {
        Posisjon posisjon = this.position;
        if (posisjon == null) {
            return true;
        }
        // With no current fix in målPos, the check fails.
        Posisjon current = (Posisjon) this.målPos.getValue();
        Number distance = (current == null || posisjon == null) ? null : LocationHelper.haversineDistance(posisjon.getLat(), posisjon.getLon(), current.getLat(), current.getLon());
        if (distance == null || distance.doubleValue() > 100.0d) {
            return false;
        }
        // målPos is read a second time to get the accuracy.
        Posisjon latest = (Posisjon) this.målPos.getValue();
        Double accuracy = latest != null ? latest.getNoyaktighet() : null;
        // A missing accuracy counts as 0 and passes. Both limits are inclusive, so a distance of
        // exactly 100 with an accuracy of 50 still passes.
        return (accuracy != null ? accuracy.doubleValue() : 0.0d) <= 50.0d;
    }
}
