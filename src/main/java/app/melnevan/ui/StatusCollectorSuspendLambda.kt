/*
 * Pointer-input handler that calls runReaction once for each gesture, passing the list and the
 * four mutable states so runReaction can read and update them inside the gesture scope.
 */
package app.melnevan.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputScope

class StatusCollectorSuspendLambda(private val sessionStore: SnapshotStateList<Int>, private val state: MutableState<GameState>, private val inspection: MutableState<String>, private val state1: MutableState<Long>, private val launchedEffect: MutableState<Int>) : suspend (PointerInputScope) -> Unit {

    /**
     * Hands every gesture and all five states to runReaction.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        // awaitEachGesture waits for all pointers to lift before the next round and loops until
        // the input is cancelled. The argument order differs from the constructor's: state comes
        // first.
        scope.awaitEachGesture { runReaction(state, sessionStore, inspection, state1, launchedEffect) }
    }
}
