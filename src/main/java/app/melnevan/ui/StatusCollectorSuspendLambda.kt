package app.melnevan.ui

import androidx.compose.runtime.MutableState

class StatusCollectorSuspendLambda(private val sessionStore: O0.t_2, private val state: MutableState<*>, private val inspection: MutableState<*>, private val state1: MutableState<*>, private val launchedEffect: MutableState<*>) : suspend i1.D_2.() -> Unit {

    /**
     * Hands the receiver scope and all five states to ReactionRunner through x5.a_2.g.
     */
    override suspend fun invoke(scope: i1.D_2) {
        x5.a_2.g(scope, ReactionRunner(sessionStore, state, inspection, state1, launchedEffect))
    }
}
