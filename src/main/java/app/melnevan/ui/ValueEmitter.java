/*
 * Coroutine body that passes one fixed double, boxed, to a FieldUpdater and returns unit, without
 * suspending. invoke builds a fresh copy for the given continuation and runs it at once.
 */
package app.melnevan.ui;

public final class ValueEmitter extends o5.i_2 implements v5.e_2 {
    public final FieldUpdater updater;
    public final double value;

    public ValueEmitter(FieldUpdater fieldUpdater, double d, m5.d_2 continuation) {
        super(2, continuation);
        this.updater = fieldUpdater;
        this.value = d;
    }

    @Override
    public final m5.d_2 e(Object scope, m5.d_2 continuation) {
        // Ignores the scope argument; only the updater and the value are carried into the copy.
        return new ValueEmitter(this.updater, this.value, continuation);
    }

    @Override
    public final Object g(Object result) {
        i5.a_2.f(result);
        Double boxed = Double.valueOf(this.value);
        this.updater.invoke(boxed);
        return i5.x_2.a;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ValueEmitter valueEmitter = (ValueEmitter) e((G5.w) scope, (m5.d_2) continuation);
        i5.x_2 unit = i5.x_2.a;
        valueEmitter.g(unit);
        return unit;
    }
}
