/*
 * Saved state for a suspended MelnevanApi.getStatus call. Resuming stores the delivered value in
 * result and calls getStatus again with this object.
 */
package app.melnevan.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StatusContinuation extends ContinuationImpl {
public final MelnevanApi delegate;

public MelnevanApi owner;
public int label;

public Object result;
public StatusContinuation(MelnevanApi melnevanApi, ContinuationImpl continuation) {
super(continuation);
this.delegate = melnevanApi;

}
@Override
public final Object invokeSuspend(Object obj) {
this.result = obj;
// Sets the sign bit of label and keeps its lower bits.
this.label |= Integer.MIN_VALUE;
return this.delegate.getStatus(this);
}
}
