/*
 * Resumption object for HealthConnectReader.hasPermission: g saves the resumed value, sets the
 * sign bit of stateBits (1 becomes -2147483647), and calls hasPermission again with two nulls and
 * this object.
 */
package app.melnevan.ui;

import android.content.Context;

public final class ContextContinuation extends o5.c_2 {
    public Context context;
    public HealthConnectReader loader;
    public String path;
    public Object result;
    public int stateBits;
    public final HealthConnectReader this$0;

    public ContextContinuation(HealthConnectReader healthConnectReader, o5.c_2 continuationImpl) {
        super(continuationImpl);
        this.this$0 = healthConnectReader;
    }

    @Override
    public final Object g(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.hasPermission(null, null, this);
    }
}
