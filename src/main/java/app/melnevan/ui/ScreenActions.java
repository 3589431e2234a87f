/*
 * Click handler that packs up to five arguments into untyped fields. On invoke it casts them back
 * according to kind and either starts one of several tasks or, for the default kind, builds a
 * NyGruppe and passes it to a callback. Constructors put the same argument types into different
 * fields, so a field's meaning depends on kind. An instance whose kind does not match the casts in
 * invoke fails with ClassCastException. Kinds 0 to 10 have their own cases; every other value,
 * including the 11 set by the form constructor, takes the default.
 */
package app.melnevan.ui;

import android.content.Context;

import app.melnevan.Bruker;
import app.melnevan.Gruppe;
import app.melnevan.Innlegg;
import app.melnevan.Medlem;
import app.melnevan.NyGruppe;

import java.time.format.DateTimeFormatter;

public final class ScreenActions implements v5.a_2 {
    public final int kind;
    public final Object scope;
    public final Object host;
    public final Object state;
    public final Object value;
    public final Object extra;

    /**
     * General constructor: first goes to value and second to extra, and the caller must pass a
     * kind whose casts in invoke fit these arguments.
     */
    public ScreenActions(int kind, A0.E4_2 hostState, E0.b0_2 mutableState, M5.c_2 coroutineScope, Object first, Object second) {
        this.kind = kind;
        scope = coroutineScope;
        host = hostState;
        state = mutableState;
        value = first;
        extra = second;
    }

    /**
     * Fixes kind 0, with context in value and callback in extra, matching the casts in case 0.
     */
    public ScreenActions(A0.E4_2 hostState, E0.b0_2 mutableState, M5.c_2 coroutineScope, Context context, v5.c_2 callback) {
        kind = 0;
        scope = coroutineScope;
        value = context;
        host = hostState;
        extra = callback;
        state = mutableState;
    }

    /**
     * Unlike the general constructor, the third argument lands in state as a plain Object, so it
     * need not be an E0.b0_2; case 8, for example, reads state as NavigationState.
     */
    public ScreenActions(M5.c_2 coroutineScope, A0.E4_2 hostState, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        scope = coroutineScope;
        host = hostState;
        value = first;
        extra = second;
        state = third;
    }

    /**
     * Fixes kind 1: sessionStore goes to value and the two states to state and extra.
     */
    public ScreenActions(M5.c_2 coroutineScope, A0.E4_2 hostState, SessionStore sessionStore, E0.b0_2 mutableState,
            E0.b0_2 otherState) {
        kind = 1;
        scope = coroutineScope;
        host = hostState;
        value = sessionStore;
        state = mutableState;
        extra = otherState;
    }

    /**
     * Fixes kind 2: here the text goes to extra and sessionStore to state, whereas the next
     * constructor puts the text in value.
     */
    public ScreenActions(String text, M5.c_2 coroutineScope, A0.E4_2 hostState, Context context, SessionStore sessionStore) {
        kind = 2;
        extra = text;
        scope = coroutineScope;
        host = hostState;
        value = context;
        state = sessionStore;
    }

    public ScreenActions(String text, Object item, M5.c_2 coroutineScope, A0.E4_2 hostState, E0.b0_2 mutableState, int kind) {
        this.kind = kind;
        value = text;
        extra = item;
        scope = coroutineScope;
        host = hostState;
        state = mutableState;
    }

    /**
     * Fixes kind 11, which reaches the default case. The field names do not match what they hold
     * here: scope carries the description state, value the flag state and host the value state.
     */
    public ScreenActions(v5.c_2 callback, E0.b0_2 nameState, E0.b0_2 descriptionState, E0.b0_2 flagState,
            E0.b0_2 valueState) {
        kind = 11;
        extra = callback;
        state = nameState;
        scope = descriptionState;
        value = flagState;
        host = valueState;
    }

    @Override
    public final Object invoke() {
        i5.x_2 unit = i5.x_2.a;
        switch (kind) {
            case 0:
                {
                    // mutableState and callback both go into ContextCallbackTask. This is the only
                    // case started through G5.z_2.o, with null and 3 as its other arguments,
                    // rather than through ScopeLauncher or StateLauncher.
                    M5.c_2 coroutineScope = (M5.c_2) scope;
                    E0.b0_2 mutableState = (E0.b0_2) state;
                    Context context = (Context) value;
                    A0.E4_2 hostState = (A0.E4_2) host;
                    v5.c_2 callback = (v5.c_2) extra;
                    G5.z_2.o(coroutineScope, null, new ContextCallbackTask(context, hostState, callback, mutableState, null), 3);
                    return unit;
                }
            case 1:
                {
                    E0.b0_2 mutableState = (E0.b0_2) state;
                    E0.b0_2 otherState = (E0.b0_2) extra;
                    SessionStore sessionStore = (SessionStore) value;
                    ScreenTask task = new ScreenTask(sessionStore, mutableState, otherState, null, 3);
                    ScopeLauncher.launch((M5.c_2) scope, (A0.E4_2) host, task);
                    return unit;
                }
            case 2:
                {
                    String text = (String) extra;
                    SessionStore sessionStore = (SessionStore) state;
                    Context context = (Context) value;
                    ScreenTask task = new ScreenTask(context, text, sessionStore, null);
                    ScopeLauncher.launch((M5.c_2) scope, (A0.E4_2) host, task);
                    return unit;
                }
            case 3:
                {
                    String text = (String) extra;
                    E0.b0_2 mutableState = (E0.b0_2) state;
                    Context context = (Context) value;
                    ActionTask task = new ActionTask(context, text, mutableState, null, 0);
                    ScopeLauncher.launch((M5.c_2) scope, (A0.E4_2) host, task);
                    return unit;
                }
            case 4:
                {
                    E0.b0_2 mutableState = (E0.b0_2) state;
                    // state becomes TRUE before the task is launched and is also passed into the
                    // ScreenTask.
                    mutableState.setValue(Boolean.TRUE);
                    NavigationState navigationState = (NavigationState) value;
                    v5.c_2 callback = (v5.c_2) extra;
                    ScreenTask task = new ScreenTask(navigationState, callback, mutableState, null, 7);
                    ScopeLauncher.launch((M5.c_2) scope, (A0.E4_2) host, task);
                    return unit;
                }
            case 5:
                {
                    E0.b0_2 mutableState = (E0.b0_2) state;
                    DateTimeFormatter formatter = ChallengeUtils.DATE_FORMATTER;
                    // Sets state to FALSE before launching; unlike case 4, the state is not handed
                    // to the task.
                    mutableState.setValue(Boolean.FALSE);
                    String text = (String) value;
                    NavigationState navigationState = (NavigationState) extra;
                    InputTask task = new InputTask(text, navigationState, null, 0);
                    ScopeLauncher.launch((M5.c_2) scope, (A0.E4_2) host, task);
                    return unit;
                }
            case 6:
                {
                    Gruppe gruppe = (Gruppe) extra;
                    E0.b0_2 mutableState = (E0.b0_2) state;
                    String text = (String) value;
                    A0.E4_2 hostState = (A0.E4_2) host;
                    ScreenTask task = new ScreenTask(text, gruppe, hostState, mutableState, null, 9);
                    ScopeLauncher.launch((M5.c_2) scope, hostState, task);
                    return unit;
                }
            case 7:
                {
                    D5.l_2 pattern = FeedPatterns.PATTERN;
                    ((E0.b0_2) state).setValue(null);
                    Innlegg innlegg = (Innlegg) value;
                    O0.t_2 list = (O0.t_2) extra;
                    app.healthconnect.EntityTask task = new app.healthconnect.EntityTask(innlegg, list, null, 7);
                    ScopeLauncher.launch((M5.c_2) scope, (A0.E4_2) host, task);
                    return unit;
                }
            case 8:
                {
                    SessionStore sessionStore = (SessionStore) extra;
                    NavigationState navigationState = (NavigationState) state;
                    String text = (String) value;
                    ActionTask task = new ActionTask(text, sessionStore, navigationState, null, 5);
                    ScopeLauncher.launch((M5.c_2) scope, (A0.E4_2) host, task);
                    return unit;
                }
            case 9:
                {
                    Medlem medlem = (Medlem) extra;
                    String text = (String) value;
                    app.healthconnect.EntityTask task = new app.healthconnect.EntityTask(text, medlem, null, 8);
                    M5.c_2 coroutineScope = (M5.c_2) scope;
                    E0.b0_2 mutableState = (E0.b0_2) state;
                    // Cases 9 and 10 give mutableState to StateLauncher.launch rather than to the
                    // task. They differ only in the entity type (Medlem or Bruker) and the task's
                    // last argument, 8 or 9.
                    StateLauncher.launch(coroutineScope, (A0.E4_2) host, mutableState, task);
                    return unit;
                }
            case 10:
                {
                    Bruker bruker = (Bruker) extra;
                    String text = (String) value;
                    app.healthconnect.EntityTask task = new app.healthconnect.EntityTask(text, bruker, null, 9);
                    M5.c_2 coroutineScope = (M5.c_2) scope;
                    E0.b0_2 mutableState = (E0.b0_2) state;
                    StateLauncher.launch(coroutineScope, (A0.E4_2) host, mutableState, task);
                    return unit;
                }
            default:
                {
                    // Builds the new group from the form fields and hands it to the callback
                    String name = D5.n_2.u0((String) ((E0.b0_2) state).getValue()).toString();
                    String description = D5.n_2.u0((String) ((E0.b0_2) scope).getValue()).toString();
                    boolean booleanValue = (Boolean) ((E0.b0_2) value).getValue();
                    String selected = (String) ((E0.b0_2) host).getValue();
                    NyGruppe gruppe = new NyGruppe(name, description, booleanValue, selected);
                    ((v5.c_2) extra).invoke(gruppe);
                    return unit;
                }
        }
    }
}
