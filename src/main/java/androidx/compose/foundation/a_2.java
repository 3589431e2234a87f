/*
 * Builds Compose modifier chains by appending interaction elements for hover, background, clicks
 * and system-gesture exclusion. Each helper returns modifier.then(element), so the new element
 * follows whatever the caller already chained. The clickable helper b decides how an indication is
 * wired from its runtime type. c and d are default-argument entry points that decode a bit mask
 * first: c then delegates to b, and d builds a composed ClickFactory.
 */
package androidx.compose.foundation;

import functions.Function0;

import graphics.Shape;

import indication.ClickFactory;
import androidx.compose.foundation.Indication;
import indication.IndicationNodeFactory;

import interaction.MutableInteractionSource;

import semantics.Role;

import ui.ComposedModifiers;
import ui.Modifier;
import ui.ModifierCompanion;

public abstract class a_2 {
    public static Modifier f(final Modifier modifier, final MutableInteractionSource interactionSource) {
        return modifier.then(new HoverableElement(interactionSource));
    }

    public static final Modifier a(final Modifier modifier, final long color, final Shape shape) {
        return modifier.then(new BackgroundElement(color, shape));
    }

    public static Modifier e(final Modifier modifier, final MutableInteractionSource interactionSource, final Function0 function0) {
        return modifier.then(new CombinedClickableElement(interactionSource, function0));
    }

    /**
     * Chooses one of three paths. A node-factory indication goes straight into ClickableElement,
     * and a null indication gives a ClickableElement with none. Any other indication is drawn
     * separately: through d_2.a chained before a ClickableElement with null indication when a
     * source exists, or inside a composed modifier built from b_2 when interactionSource is null.
     */
    public static final Modifier b(Modifier modifier, final MutableInteractionSource interactionSource, final Indication indication, final boolean enabled, final String onClickLabel, final Role role, final Function0 function0) {
        Modifier clickable;
        if (indication instanceof IndicationNodeFactory) {
            clickable = new ClickableElement(interactionSource, (IndicationNodeFactory) indication, enabled, onClickLabel, role, function0);
        } else if (indication == null) {
            clickable = new ClickableElement(interactionSource, null, enabled, onClickLabel, role, function0);
        } else {
            // The indication branch starts from the companion modifier rather than the caller's
            // chain, because the caller's modifier is joined only once, at the end.
            final Modifier companion = ModifierCompanion.INSTANCE;
            if (interactionSource != null) {
                clickable = d_2.a(companion, interactionSource, indication).then(new ClickableElement(interactionSource, null, enabled, onClickLabel, role, function0));
            } else {
                clickable = ComposedModifiers.composed(companion, new b_2(indication, enabled, onClickLabel, role, function0));
            }
        }
        return modifier.then(clickable);
    }

    public static final Modifier g(final Modifier modifier) {
        return modifier.then(new ExcludeFromSystemGestureElement());
    }

    /**
     * Default-argument form of b. Here onClickLabel is always null and only the 0x10 bit of n
     * matters. For example, n = 0x10 drops any passed role, while n = 0 keeps it.
     */
    public static Modifier c(final Modifier modifier, final MutableInteractionSource interactionSource, final Indication indication, final boolean enabled, final Role role, final Function0 function0, int n) {
        // bit 0x10 set means no role was passed
        Role role2;
        if ((n & 0x10) != 0x0) {
            role2 = null;
        }
        else {
            role2 = role;
        }
        return b(modifier, interactionSource, indication, enabled, null, role2, function0);
    }

    /**
     * Default-argument form. With n = 3 both bits are set, so enabled becomes true and the label
     * is null whatever was passed. With n = 0 both arguments are used as given. The result is
     * composed lazily through ClickFactory, whose last argument is fixed at 0.
     */
    public static Modifier d(final Modifier modifier, boolean enabled, final String onClickLabel, final Function0 onClick, int n) {
        // bit 0x1: enabled defaults to true; bit 0x2: no click label
        int n2 = n;
        if ((n2 & 0x1) != 0x0) {
            enabled = true;
        }
        // Masking leaves n2 as 0 or 2, so the test below only asks whether bit 0x2 was set.
        n2 &= 0x2;
        String s = null;
        if (n2 == 0) {
            s = onClickLabel;
        }
        return ComposedModifiers.composed(modifier, new ClickFactory(enabled, s, onClick, 0));
    }
}
