/*
 * Zero-argument action that writes a fixed value into state: MediaAction.Velg for kind 0 and
 * Boolean.TRUE for any other kind. The state therefore has to accept the value type that goes with
 * its kind.
 */
package app.melnevan.ui;

public final class SetStateAction implements v5.a_2 {
    public final int kind;
    public final E0.b0_2 state;

    public SetStateAction(E0.b0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(MediaAction.Velg);
                return i5.x_2.a;
            default:
                this.state.setValue(Boolean.TRUE);
                return i5.x_2.a;
        }
    }
}
