/*
 * Saved state for a suspended call to h on the E0.t_2 given at construction. Resuming stores the
 * delivered value in result and calls owner.h again with this object.
 */
package app.melnevan.ui;

import app.melnevan.Feedside;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeedSourceContinuation extends ContinuationImpl {
public Feedside feed;

public final E0.t_2 owner;

public E0.t_2 source;

public E0.t_2 receiver;
public int label;

public Object result;
public FeedSourceContinuation(E0.t_2 source, ContinuationImpl continuation) {
super(continuation);
this.owner = source;

}
@Override
public final Object invokeSuspend(Object obj) {
this.result = obj;
// Sets the sign bit of label and keeps its lower bits.
this.label |= Integer.MIN_VALUE;
return this.owner.h(this);
}
}
