/*
 * Carries one HealthDataFetcher.collectSumsBySource call across resumptions. g stores the resumed
 * value in result, sets label's top bit and calls collectSumsBySource again with three nulls and
 * this object, touching no other field.
 */
package app.melnevan.ui;

import java.util.Map;

public final class SuspendingCallWrapper extends o5.c_2 {
    public HealthDataFetcher savedFetcher;
    public s2.b_2 savedClient;
    public L2.a_2 savedRange;
    public String savedSource;
    public Map savedSums;
    public Object result;
    public int label;
    public final HealthDataFetcher fetcher;

    public SuspendingCallWrapper(HealthDataFetcher healthDataFetcher, o5.c_2 completion) {
        super(completion);
        this.fetcher = healthDataFetcher;
    }

    @Override
    public final Object g(Object o) {
        result = o;
        // Marks the continuation as resumed before re-entering the suspend function
        label |= 0x80000000;
        return fetcher.collectSumsBySource(null, null, null, this);
    }
}
