/*
 * Click handler whose kind picks an action on three stores and the shared Tracking state. Kind 0
 * resets everything, kind 1 marks a start, and any other kind turns Tracking.points into a route
 * and a distance value. Kind 0 and the default kind both end by clearing Tracking.points and
 * setting Tracking.trackingState to FALSE.
 */
package app.melnevan.ui;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class RecordingStateActions implements v5.a_2 {
    public final int kind;
    public final E0.b0_2 store;
    public final E0.b0_2 otherStore;
    public final E0.b0_2 lastStore;

    public RecordingStateActions(E0.b0_2 store, E0.b0_2 otherStore, E0.b0_2 lastStore, int kind) {
        this.kind = kind;
        this.store = store;
        this.otherStore = otherStore;
        this.lastStore = lastStore;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // All three stores become null, so this kind works with stores of any value
                    // type.
                    store.setValue(null);
                    otherStore.setValue(null);
                    lastStore.setValue(null);
                    Tracking.points.clear();
                    Boolean b = Boolean.FALSE;
                    Tracking.trackingState.setValue(b);
                    return i5.x_2.a;
                }
            case 1:
                {
                    store.setValue(Boolean.TRUE);
                    // uptimeMillis counts milliseconds since boot, excluding deep sleep, so the
                    // stored start can be compared only with later uptimeMillis readings, not with
                    // wall-clock time. lastStore gets the value read back from otherStore, so both
                    // hold the same start.
                    Long now = SystemClock.uptimeMillis();
                    E0.b0_2 startStore = otherStore;
                    startStore.setValue(now);
                    Long start = ((Number) startStore.getValue()).longValue();
                    lastStore.setValue(start);
                    return i5.x_2.a;
                }
            default:
                {
                    // Turn the tracked points into [lat, lon] pairs; fewer than two points make no route
                    O0.t_2 points = Tracking.points;
                    ArrayList route = new ArrayList<>(j5.n_2.Y(points, 10));
                    ListIterator iterator = points.listIterator();
                    while (true) {
                        O0.z_2 pointIterator = (O0.z_2) iterator;
                        if (!pointIterator.hasNext()) {
                            break;
                        }
                        Double[] ds = new Double[2];
                        TrackPoint point = (TrackPoint) pointIterator.next();
                        ds[0] = point.lat;
                        ds[1] = point.lon;
                        route.add(j5.m_2.U(ds));
                    }
                    // Example: one tracked point gives a route of size 1, so null is stored, f
                    // stays 0.0F, and otherStore receives A5.a_2(0.0F, 0.0F).
                    ArrayList routeOrNull = route.size() < 2 ? null : route;
                    E0.b0_2 routeStore = store;
                    routeStore.setValue(routeOrNull);
                    List value = (List) routeStore.getValue();
                    // f is the value j5.l_2.n0 picks from ChallengeUtils.cumulativeDistances of
                    // the route read back from store, cast to float.
                    float f = value != null ? (float) ((Number) j5.l_2.n0(ChallengeUtils.cumulativeDistances(value))).doubleValue() : 0.0F;
                    A5.a_2 range = new A5.a_2(0.0F, f);
                    otherStore.setValue(range);
                    Tracking.points.clear();
                    Boolean b = Boolean.FALSE;
                    Tracking.trackingState.setValue(b);
                    lastStore.setValue(b);
                    return i5.x_2.a;
                }
        }
    }
}
