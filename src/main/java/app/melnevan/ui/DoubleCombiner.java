/*
 * Adapts two Double adders to java.util.function.BiFunction, calling DoubleAddition when kind is 0
 * and DoubleAdditionDup for any other kind, then casting the result to Double.
 */
package app.melnevan.ui;

import java.util.function.BiFunction;

public final class DoubleCombiner implements BiFunction {
    public final int kind;

    public DoubleCombiner(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object p1, Object p2) {
        switch (kind) {
            case 0:
                return (Double) DoubleAddition.INSTANCE.invoke(p1, p2);
            default:
                return (Double) DoubleAdditionDup.INSTANCE.invoke(p1, p2);
        }
    }
}
