/*
 * Continuation for readMetricTotals; invokeSuspend stores the resumed value, then re-enters
 * readMetricTotals with three null arguments and itself.
 */
package app.melnevan.ui;

import java.util.Iterator;
import java.util.Map;

public final class FeedLoadContinuation extends o5.ContinuationImpl {

    public Map metrics;
    public Map sums;
    public Iterator iterator;
    public Object value;
    public L2.a_2 request;
    public s2.b_2 client;
    public I2.a_2 source;
    public t2.i_2 session;
    public int label;
    public final HealthDataFetcher outer;

    public FeedLoadContinuation(HealthDataFetcher outer, o5.ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Setting the sign bit keeps the lower 31 bits, so label 2 becomes -2147483646 and
        // clearing that bit gives back 2.
        this.label |= Integer.MIN_VALUE;
        return outer.readMetricTotals(null, null, null, this);
    }
}
