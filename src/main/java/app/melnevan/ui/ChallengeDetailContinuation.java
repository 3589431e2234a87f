/*
 * Saved state for a suspended MelnevanApi.getChallengeDetail call. Resuming stores the delivered
 * value in result and calls it again with this object and two null arguments.
 */
package app.melnevan.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChallengeDetailContinuation extends ContinuationImpl {
public final MelnevanApi delegate;

public MelnevanApi owner;
public int label;

public Object result;
public ChallengeDetailContinuation(MelnevanApi melnevanApi, ContinuationImpl continuation) {
super(continuation);
this.delegate = melnevanApi;

}
@Override
public final Object invokeSuspend(Object obj) {
this.result = obj;
// Sets the sign bit of label and keeps its lower bits.
this.label |= Integer.MIN_VALUE;
return this.delegate.getChallengeDetail(null, null, this);
}
}
