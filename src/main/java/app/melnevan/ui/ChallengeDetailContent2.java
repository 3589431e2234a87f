/*
 * Builds a composable section around one call to A0.i3_2.b. On each invocation it either only
 * calls composer.P() or builds content. When it builds, it caches a PermissionRequester click
 * handler across passes and pairs it with a SearchBarContent-based slot. The handler captures the
 * scope, repository, onDone, distance, status and challenge values plus the three MutableState
 * flags. On every building pass, flagB and the current value of flagA decide the enabled argument.
 */
package app.melnevan.ui;

import androidx.compose.runtime.MutableState;
import app.melnevan.Utfordringsdetalj;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChallengeDetailContent2 implements Function2 {
    public final M5.c_2 scope;
    public final A0.E4_2 repository;
    public final v5.c_2 onDone;
    public final Utfordringsdetalj distance;
    /**
     * Holds the Double passed in as distanceValue. It is one of the six values whose change forces
     * a new click handler.
     */
    public final Double status;
    public final PositionChecker challenge;
    public final boolean flagB;
    public final MutableState flagA;
    public final MutableState flagC;
    public final MutableState flagD;

    public ChallengeDetailContent2(
            M5.c_2 scope,
            A0.E4_2 repository,
            v5.c_2 onDone, 
            Utfordringsdetalj distance,
            Double distanceValue,
            PositionChecker challenge, 
            boolean flagB, 
            MutableState flagA, 
            MutableState flagC, 
            MutableState flagD
    ) {
        this.scope = scope;
        this.repository = repository;
        this.onDone = onDone;
        this.distance = distance;
        this.status = distanceValue;
        this.challenge = challenge;
        this.flagB = flagB;
        this.flagA = flagA;
        this.flagC = flagC;
        this.flagD = flagD;
    }

    @Override
    public final Object invoke(Object comp, Object flags) {
        E0.p_2 composer = (E0.p_2) comp;
        int mask = ((Number) flags).intValue();
        // Only the low two bits of the flags mask are tested. For mask 2, 2 & 3 = 2, and if
        // composer.B() is also true, just composer.P() runs. Masks 0, 1 and 3 always take the
        // building branch.
        if ((mask & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            composer.U(1521399762);
            Function0 permReq;
            ChallengeActionsLocals:
            {
            }
            M5.c_2 scopeLocal = this.scope;
            A0.E4_2 repositoryLocal = this.repository;
            v5.c_2 onDoneLocal = this.onDone;
            Utfordringsdetalj distanceLocal = this.distance;
            Double statusLocal = this.status;
            PositionChecker challengeLocal = this.challenge;
            MutableState flagALocal = this.flagA;
            MutableState flagCLocal = this.flagC;
            MutableState flagDLocal = this.flagD;
            // The six results are OR-ed, so any single true forces a new handler. flagA, flagC and
            // flagD are captured by the handler but are not part of this check, so reuse depends
            // only on the scope, repository, onDone, distance, status and challenge.
            boolean dirty = composer.h(scopeLocal);
            dirty |= composer.f(repositoryLocal);
            dirty |= composer.f(onDoneLocal);
            dirty |= composer.h(distanceLocal);
            dirty |= composer.f(statusLocal);
            dirty |= composer.f(challengeLocal);
            Object next = composer.K();
            // A fresh handler is built and stored through e0 when a checked value changed or when
            // composer.K() returned E0.l_2.a. Otherwise the object from K() is reused, so the cast
            // below relies on an earlier pass having stored a Function0.
            if (dirty || next == E0.l_2.a) {
                // Remember the click callback with all refs
                Function0 lambda = new PermissionRequester(
                    scopeLocal, 
                    repositoryLocal,
                    flagALocal, 
                    onDoneLocal,
                    distanceLocal,
                    statusLocal,
                    challengeLocal,
                    flagCLocal,
                    flagDLocal
                );
                composer.e0(lambda);
                next = lambda;
            }
            permReq = (Function0) next;
            composer.p(false);
            
            // Button is enabled while flagB is set and flagA is false
            MutableState flagALocal2 = this.flagA;
            // The slot reads the same flagA state object through SearchBarContent with kind 4. It
            // is wrapped by M0.g_2.b together with the composer before it reaches A0.i3_2.b.
            SearchBarContent changerB = new SearchBarContent(flagALocal2, 4);
            // The enabled value is recomputed on every building pass. With flagB true and flagA
            // holding false it is true; with flagA holding true it is false. flagA must hold a
            // non-null Boolean, or the cast fails.
            A0.i3_2.b(permReq, null, this.flagB && !(Boolean) flagALocal2.getValue(), null, null, null, null, null, M0.g_2.b(-15326275, changerB, composer), composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
