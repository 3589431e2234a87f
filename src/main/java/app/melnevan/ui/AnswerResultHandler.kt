/*
 * On an attempt result, variant 0 first clears Tracking points and sporingen; every variant then
 * stores the detail's id and tittel as pending, shows the described result and calls tilbake.
 */
package app.melnevan.ui

import app.melnevan.ForsokSvar
import app.melnevan.Utfordringsdetalj

class AnswerResultHandler(val navigationState: NavigationState, val detail: Utfordringsdetalj, val variant: Int) : Function1<ForsokSvar, Unit> {
    override fun invoke(result: ForsokSvar)  {
        if (variant == 0) {
            Tracking.points.clear()
            Tracking.sporingen = false
        }
        navigationState.pending = Pair(detail.id, detail.tittel)
        navigationState.visMelding(AttemptSupport.describeAttempt(result))
        navigationState.tilbake()
    }
}
