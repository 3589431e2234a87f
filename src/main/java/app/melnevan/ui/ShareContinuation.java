/*
 * Resumption object for HealthConnectReader.fetchPeriodValue: g keeps the resumed value and ORs
 * Integer.MIN_VALUE into stateBits, which turns it negative but keeps its lower bits. It then
 * calls fetchPeriodValue with three nulls and this object.
 */
package app.melnevan.ui;

import android.content.Context;

public final class ShareContinuation extends o5.c_2 {
    public Context context;
    public Object fileUri;
    public String path;
    public P5.d_2 picker;
    public Object result;
    public int stateBits;
    public final HealthConnectReader this$0;

    public ShareContinuation(HealthConnectReader healthConnectReader, o5.c_2 continuationImpl) {
        super(continuationImpl);
        this.this$0 = healthConnectReader;
    }

    @Override
    public final Object g(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.fetchPeriodValue(null, null, null, this);
    }
}
