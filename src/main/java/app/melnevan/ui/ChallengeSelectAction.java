/*
 * Toggles one challenge id in a Set held by Compose state. Invoke removes the id when the set
 * already has it and adds it otherwise, then stores the result.
 */
package app.melnevan.ui;

import app.melnevan.VennTilUtfordring;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChallengeSelectAction implements Function0 {
public final VennTilUtfordring utfordring;
public final MutableState selected;
public ChallengeSelectAction(final VennTilUtfordring utfordring, final MutableState selected) {
super();
this.utfordring = utfordring;
this.selected = selected;
}
@Override
public final Object invoke() {
final MutableState selected = this.selected;
// SetsKt.plus and SetsKt.minus return new sets, so setValue always gets a fresh object. For
// example, {a} with id b gives {a, b}, and toggling b again gives {a}.
final Set mutableList = ((Set) selected.getValue()).contains(this.utfordring.getId()) ? kotlin.collections.SetsKt.minus((Set) selected.getValue(), this.utfordring.getId()) : kotlin.collections.SetsKt.plus((Set) selected.getValue(), this.utfordring.getId());
selected.setValue(mutableList);
return Unit.INSTANCE;
}
}
