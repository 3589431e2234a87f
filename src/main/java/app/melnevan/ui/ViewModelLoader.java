/*
 * Suspend lambda that calls b on the stored V0.p_2 once when run; create copies the stored object
 * into a fresh instance bound to the given continuation.
 */
package app.melnevan.ui;

import i5.Unit;

public final class ViewModelLoader extends o5.SuspendLambda implements v5.Function2 {
    public final V0.p_2 viewModel;

    public ViewModelLoader(V0.p_2 viewModel, m5.Continuation continuation) {
        this.viewModel = viewModel;
        super(2, continuation);
    }

    @Override
    public final m5.Continuation create(Object obj, m5.Continuation continuation) {
        return new ViewModelLoader(viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i5.a_2.f(obj);
        viewModel.b();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ViewModelLoader loader = (ViewModelLoader) create((G5.CoroutineScope) p1, (m5.Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // The value invokeSuspend returns is dropped and Unit is returned in its place.
        loader.invokeSuspend(unit);
        return unit;
    }
}
