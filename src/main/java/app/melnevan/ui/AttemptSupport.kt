/*
 * Builds the Norwegian message shown after an attempt, naming place and participant count only
 * when the attempt counts.
 */
package app.melnevan.ui

import app.melnevan.ForsokSvar

object AttemptSupport {
    val gameTypes = setOf("reaksjon", "hoderegning", "hukommelse", "rop")

    fun describeAttempt(svar: ForsokSvar): String {
        return if (svar.teller) {
            "Ny personlig rekord! Du er nr. ${svar.plass} av ${svar.antallDeltakere}."
        } else {
            "Forsøket er registrert."
        }
    }
}
