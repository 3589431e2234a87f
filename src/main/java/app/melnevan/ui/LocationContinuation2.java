/*
 * Keeps refreshPlaces state across a suspension, including a BesokNotifier, a Context and a
 * ZoneId. invokeSuspend records the resumed result, sets the sign bit of labelBits and calls
 * refreshPlaces again with null and itself.
 */
package app.melnevan.ui;

import android.content.Context;

import java.time.ZoneId;

/** Continuation state of {@link BesokNotifier#refreshPlaces}. */
public final class LocationContinuation2 extends o5.ContinuationImpl {
    public Object rawValue;
    public BesokNotifier locationState;
    public Context context;
    public int labelBits;
    public ZoneId zone;
    public final BesokNotifier repository;

    public LocationContinuation2(BesokNotifier besokNotifier, o5.ContinuationImpl continuation) {
        super(continuation);
        this.repository = besokNotifier;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.rawValue = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repository.refreshPlaces(null, this);
    }
}
