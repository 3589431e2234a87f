/*
 * Holds a scope, a message sender, a MutableState and up to three more values, and on invoke picks
 * one of nine branches by kind. Each branch may first set the state, then builds a coroutine
 * object and hands it to CampaignComponents.sendMessage together with the scope and sender. The
 * untyped fields first to fourth hold different types for each kind, so a constructor must be
 * paired with the kind whose branch casts them back. A mismatch only fails when invoke runs, with
 * ClassCastException. Kinds 1, 4 and 5 are fixed by their own constructors, while the other two
 * constructors take kind from the caller.
 */
package app.melnevan.ui;

import android.content.Context;

import E0.MutableState;
import G5.CoroutineScope;
import app.melnevan.Kategori;
import app.melnevan.Premie;
import app.melnevan.Sokentreff;
import app.melnevan.Utfordringsdetalj;
import i5.Unit;
import v5.Function0;
import v5.Function1;

import java.util.LinkedHashMap;
import java.util.List;

public final class ActionLambda implements Function0 {
    public final int kind;
    /**
     * Usually the scope given to sendMessage; for kind 1 it holds the launcher whose e0 is called
     * when the check fails.
     */
    public final Object first;
    public final A0.E4_2 messageSender;
    /**
     * Set before dispatch to false in kind 0, to null in kind 4 and to true in kinds 1, 3, 6 and
     * default; passed into the coroutine in every kind except 0 and 4.
     */
    public final MutableState state;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Parameters arrive in the order second, fourth, third, and each goes to the field of the same
     * name, so call-site order is not field order.
     */
    public ActionLambda(CoroutineScope scope, A0.E4_2 messageSender, MutableState state, Object second, Object fourth, Object third, int kind) {
        this.kind = kind;
        this.first = scope;
        this.messageSender = messageSender;
        this.state = state;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
    }

    /**
     * Kind 4: the Premie goes to second, the callback to third and the other state to fourth,
     * matching the casts in the kind 4 branch.
     */
    public ActionLambda(A0.E4_2 messageSender, MutableState state, MutableState otherState, M5.c_2 scope, Premie premie, Function0 onDone) {
        this.kind = 4;
        this.first = scope;
        this.messageSender = messageSender;
        this.state = state;
        this.second = premie;
        this.third = onDone;
        this.fourth = otherState;
    }

    public ActionLambda(M5.c_2 scope, A0.E4_2 messageSender, Object second, Object fourth, Object third, MutableState state, int kind) {
        this.kind = kind;
        this.first = scope;
        this.messageSender = messageSender;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.state = state;
    }

    public ActionLambda(M5.c_2 scope, A0.E4_2 messageSender, SessionStore sessionStore, MutableState state, MutableState fourthState, MutableState thirdState) {
        this.kind = 5;
        this.first = scope;
        this.messageSender = messageSender;
        this.second = sessionStore;
        this.state = state;
        this.fourth = fourthState;
        this.third = thirdState;
    }

    /**
     * Kind 1 shuffles the slots: context in fourth, launcher in first and scope in second, so that
     * branch reads the scope from second.
     */
    public ActionLambda(Context context, d.i_2 launcher, M5.c_2 scope, A0.E4_2 messageSender, MutableState state, MutableState thirdState) {
        this.kind = 1;
        this.fourth = context;
        this.first = launcher;
        this.second = scope;
        this.messageSender = messageSender;
        this.state = state;
        this.third = thirdState;
    }

    @Override // v5.Function0
    public final Object invoke() {
        MutableState mutableState = this.state;
        Unit unit = Unit.INSTANCE;
        A0.E4_2 messageSender = this.messageSender;
        Object first = this.first;
        Object fourth = this.fourth;
        Object second = this.second;
        Object third = this.third;
        switch (this.kind) {
            // The only branch that casts first to CoroutineScope rather than M5.c_2, matching the
            // first constructor.
            case 0:
                mutableState.setValue(Boolean.FALSE);
                CampaignComponents.sendMessage((CoroutineScope) first, messageSender, new ChallengeCoroutine((Utfordringsdetalj) second, (Context) fourth, (Function0) third, null, 0));
                return unit;
            case 1:
                Context context = (Context) fourth;
                // Dispatch happens only when a.a_2.T returns 0 for the context and the
                // READ_CONTACTS permission string. For any other result the state is left as it
                // was, no coroutine is sent, and the permission string goes to the launcher's e0.
                if (a.a_2.T(context, "android.permission.READ_CONTACTS") == 0) {
                    mutableState.setValue(Boolean.TRUE);
                    CampaignComponents.sendMessage((M5.c_2) second, messageSender, new LoadCoroutine(context, (MutableState) third, mutableState, null));
                } else {
                    ((d.i_2) first).e0("android.permission.READ_CONTACTS");
                }
                return unit;
            case 2:
                CampaignComponents.sendMessage((M5.c_2) first, messageSender, new ChallengeCoroutine((Sokentreff) second, (List) fourth, (Function0) third, mutableState, null));
                return unit;
            case 3:
                mutableState.setValue(Boolean.TRUE);
                CampaignComponents.sendMessage((M5.c_2) first, messageSender, new ChallengeCoroutine((String) second, (NavigationState) fourth, (MutableState) third, mutableState, null, 5));
                return unit;
            // Resets the state to null rather than to a Boolean, then passes the Premie, the
            // callback and the other state (from fourth) to ScreenActionCoroutine.
            case 4:
                LinkedHashMap imageCache = ImageCacheHolder.imageCache;
                mutableState.setValue(null);
                CampaignComponents.sendMessage((M5.c_2) first, messageSender, new ScreenActionCoroutine((Premie) second, (Function0) third, (MutableState) fourth, null, 1));
                return unit;
            case 5:
                CampaignComponents.sendMessage((M5.c_2) first, messageSender, new LoadCoroutine((SessionStore) second, mutableState, (MutableState) fourth, (MutableState) third, null));
                return unit;
            case 6:
                mutableState.setValue(Boolean.TRUE);
                CampaignComponents.sendMessage((M5.c_2) first, messageSender, new ChallengeCoroutine((String) second, (O0.t_2) fourth, (NavigationState) third, mutableState, null, 6));
                return unit;
            case 7:
                CampaignComponents.sendMessage((M5.c_2) first, messageSender, new LoadCoroutine((Function1) second, (Kategori) fourth, (String) third, mutableState, null));
                return unit;
            // Runs for any kind outside 0 to 7, so an unexpected kind still lands here and casts
            // second to O0.t_2.
            default:
                D5.l_2 pattern = MentionSupport.MENTION_PATTERN;
                mutableState.setValue(Boolean.TRUE);
                CampaignComponents.sendMessage((M5.c_2) first, messageSender, new LoadCoroutine((O0.t_2) second, (String) fourth, (MutableState) third, mutableState, null));
                return unit;
        }
    }
}
