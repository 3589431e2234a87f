/*
 * Adds focusability to a modifier chain only when the flag is set.
 */
package androidx.compose.foundation;

import interaction.MutableInteractionSource;

import ui.Modifier;
import ui.ModifierCompanion;

public abstract class c_2 {
    /**
     * When b is false the empty companion modifier is appended, so the call still returns through
     * then without adding a focus element.
     */
    public static final Modifier a(final Modifier modifier, final boolean b, final MutableInteractionSource interactionSource) {
        Modifier modifier2;
        if (b) {
            modifier2 = new FocusableElement(interactionSource);
        }
        else {
            modifier2 = ModifierCompanion.INSTANCE;
        }
        return modifier.then(modifier2);
    }

    static {
        new FocusableKt$FocusableInNonTouchModeElement$1();
    }
}
