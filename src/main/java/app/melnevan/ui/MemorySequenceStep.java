package app.melnevan.ui;

/**
 * Handles one digit press in the memory game. Presses count only in stage Gjentar; in any other
 * stage nothing changes.
 */
public final class MemorySequenceStep implements v5.a_2 {
    public final int digit;
    public final O0.t_2 sequence;
    public final E0.b0_2 stage;
    public final E0.b0_2 lastPress;
    public final E0.f0_2 position;
    public final E0.f0_2 wrongDigit;

    public MemorySequenceStep(int digit, O0.t_2 sequence, E0.b0_2 stage, E0.b0_2 lastPress, E0.f0_2 position, E0.f0_2 wrongDigit) {
        this.digit = digit;
        this.sequence = sequence;
        this.stage = stage;
        this.lastPress = lastPress;
        this.position = position;
        this.wrongDigit = wrongDigit;
    }

    @Override
    public final Object invoke() {
        Stage current = (Stage) this.stage.getValue();
        Stage repeating = Stage.Gjentar;
        if (current == repeating) {
            Integer num = Integer.valueOf(this.digit);
            E0.b0_2 lastPress = this.lastPress;
            // Pressed digit paired with a running press counter
            lastPress.setValue(new i5.h_2(num, Integer.valueOf(((Number) ((i5.h_2) lastPress.getValue()).R).intValue() + 1)));
            // Position indexes the next expected digit. A mismatch stores the pressed digit in
            // wrongDigit and ends the round with Ferdig.
            if (this.digit != ((Number) this.sequence.get(this.position.j())).intValue()) {
                this.wrongDigit.k(this.digit);
                this.stage.setValue(Stage.Ferdig);
            } else {
                this.position.k(this.position.j() + 1);
                // Example: with sequence 3, 7 and position 1, pressing 7 makes position 2, which
                // equals the size. The sequence then grows to three digits and position restarts
                // at 0.
                if (this.position.j() == this.sequence.size()) {
                    // Whole sequence repeated: extend it by a random digit and show it again
                    this.sequence.add(Integer.valueOf(y5.d_2.R.f().nextInt(9)));
                    this.position.k(0);
                    this.stage.setValue(Stage.Viser);
                }
            }
        }
        return i5.x_2.a;
    }
}
