/*
 * Appends focus elements to a modifier chain: one reports focus changes to a callback, the other
 * binds a FocusRequester.
 */
package androidx.compose.ui.focus;

import focus.FocusRequester;

import functions.Function1;

import ui.Modifier;

public abstract class a_2
{
    public static final Modifier b(final Modifier modifier, final Function1 function1) {
        return modifier.then(new FocusChangedElement(function1));
    }

    public static final Modifier a(final Modifier modifier, final FocusRequester focusRequester) {
        return modifier.then(new FocusRequesterElement(focusRequester));
    }
}
