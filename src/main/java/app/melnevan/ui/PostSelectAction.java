/*
 * On invoke, writes the held post into postState and returns Unit. Both variant branches perform
 * the same write.
 */
package app.melnevan.ui;

import app.melnevan.Innlegg;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PostSelectAction implements Function0 {
/**
 * Set by the caller. Each value reaches the same postState.setValue(post) call.
 */
public final int variant;
public final Innlegg post;
public final MutableState postState;
public PostSelectAction(final Innlegg post, final MutableState postState, final int variant) {
super();
this.variant = variant;
this.post = post;
this.postState = postState;
}
@Override
public final Object invoke() {
final Unit unit = Unit.INSTANCE;
final Innlegg post = this.post;
final MutableState postState = this.postState;
switch (this.variant) {
case 0: {
final D5.l_2 property = PostScreens.selectedPostProperty;
postState.setValue(post);
return unit;
}
default: {
final D5.l_2 property = PostScreens.selectedPostProperty;
postState.setValue(post);
return unit;
}
}
}
}
