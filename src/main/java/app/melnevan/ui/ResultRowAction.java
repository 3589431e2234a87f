/*
 * On invoke, wraps the result row, the chosen int and the target state in a VoteResultJob. It then
 * hands that job to CampaignComponents.sendMessage with the held scope and sender and returns
 * Unit.
 */
package app.melnevan.ui;

import app.melnevan.Resultatrad;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import messaging.MessageSender;
import scope.ScopeHolder;

public final class ResultRowAction implements Function0 {
public final ScopeHolder scope;
public final MessageSender sender;
public final Resultatrad resultRow;
public final int choice;
public final MutableState targetState;
public ResultRowAction(final ScopeHolder scope, final MessageSender sender, final Resultatrad resultRow, final int choice, final MutableState targetState) {
super();
this.scope = scope;
this.sender = sender;
this.resultRow = resultRow;
this.choice = choice;
this.targetState = targetState;
}
@Override
public final Object invoke() {
// A new job is built on every call, so repeated invokes send separate jobs with the same inputs.
final VoteResultJob voteResultJob = new VoteResultJob(this.resultRow, this.choice, this.targetState, null);
CampaignComponents.sendMessage(this.scope, this.sender, voteResultJob);
return Unit.INSTANCE;
}
}
