/*
 * Handles one digit press against a growing sequence, and acts only while stage is Gjentar. It
 * compares the digit with the entry of sequence at position. A mismatch stores the digit in
 * wrongDigit and moves to Ferdig; a match advances position, and reaching the end appends a random
 * digit, resets position to 0 and moves to Viser. lastPress is updated on every press made in
 * Gjentar, right or wrong.
 */
package app.melnevan.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

public final class MemorySequenceStep implements Function0<Unit> {
    public final int digit;
    public final SnapshotStateList<Integer> sequence;
    public final MutableState<Stage> stage;
    public final MutableState<Pair<Integer, Integer>> lastPress;
    public final MutableIntState position;
    public final MutableIntState wrongDigit;

    public MemorySequenceStep(int digit, SnapshotStateList<Integer> sequence, MutableState<Stage> stage, MutableState<Pair<Integer, Integer>> lastPress, MutableIntState position, MutableIntState wrongDigit) {
        this.digit = digit;
        this.sequence = sequence;
        this.stage = stage;
        this.lastPress = lastPress;
        this.position = position;
        this.wrongDigit = wrongDigit;
    }

    @Override
    public final Unit invoke() {
        Stage current = (Stage) this.stage.getValue();
        Stage repeating = Stage.Gjentar;
        // In any other stage the press is ignored and no state changes.
        if (current == repeating) {
            Integer num = Integer.valueOf(this.digit);
            MutableState<Pair<Integer, Integer>> lastPress = this.lastPress;
            // Pressed digit paired with a running press counter
            lastPress.setValue(new Pair<>(num, Integer.valueOf(lastPress.getValue().getSecond().intValue() + 1)));
            // position stays below sequence.size() because it is reset to 0 as soon as it reaches
            // the size, so with 3 entries it is 0 to 2 here. An empty sequence would make get(0)
            // throw.
            if (this.digit != ((Number) this.sequence.get(this.position.getIntValue())).intValue()) {
                this.wrongDigit.setIntValue(this.digit);
                this.stage.setValue(Stage.Ferdig);
            } else {
                // Example: sequence [4, 1], position 1, digit 1 matches; position becomes 2, which
                // equals the size, so a third digit is appended.
                this.position.setIntValue(this.position.getIntValue() + 1);
                if (this.position.getIntValue() == this.sequence.size()) {
                    // Whole sequence repeated: extend it by a random digit and show it again
                    this.sequence.add(Integer.valueOf(Random.Default.nextInt(9)));
                    this.position.setIntValue(0);
                    this.stage.setValue(Stage.Viser);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
