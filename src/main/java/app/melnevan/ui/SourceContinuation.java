/*
 * Saved state for a suspended call to g on the E0.t_2 given at construction. Resuming stores the
 * delivered value in result and calls g again.
 */
package app.melnevan.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceContinuation extends ContinuationImpl {
public final E0.t_2 delegate;

public E0.t_2 owner;
public int label;

public Object result;
public SourceContinuation(E0.t_2 source, ContinuationImpl continuation) {
super(continuation);
this.delegate = source;

}
@Override
public final Object invokeSuspend(Object obj) {
this.result = obj;
// Sets the sign bit of label and keeps its lower bits.
this.label |= Integer.MIN_VALUE;
return this.delegate.g(this);
}
}
