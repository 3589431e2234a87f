/*
 * Attaches an indication to a modifier chain and holds a composition local whose default value is
 * the default indication factory. The indication's runtime type decides between a node element and
 * a composed fallback.
 */
package androidx.compose.foundation;

import indication.DefaultIndicationFactory;
import androidx.compose.foundation.Indication;
import indication.IndicationNodeFactory;

import interaction.InteractionSource;

import modifiers.IndicationComposer;

import runtime.CompositionLocal;

import ui.ComposedModifiers;
import ui.Modifier;

public abstract class d_2 {
    public static final CompositionLocal a = new CompositionLocal(DefaultIndicationFactory.INSTANCE);

    /**
     * A null indication returns the input modifier unchanged, so callers may pass null. The
     * InteractionSource is handed unchanged to whichever form is built.
     */
    public static final Modifier a(final Modifier modifier, final InteractionSource interactionSource, final Indication indication) {
        if (indication == null) {
            return modifier;
        }
        Modifier modifier2;
        if (indication instanceof IndicationNodeFactory) {
            modifier2 = modifier.then(new IndicationModifierElement(interactionSource, (IndicationNodeFactory) indication));
        }
        else {
            modifier2 = ComposedModifiers.composed(modifier, new IndicationComposer(indication, 1, interactionSource));
        }
        return modifier2;
    }
}
