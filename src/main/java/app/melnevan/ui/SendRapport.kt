package app.melnevan.ui

import app.melnevan.RapportInn

/**
 * Sends a report to the moderators (POST /rapporter). type says what id points at: "bruker",
 * "innlegg", "forsok", "utfordring" or "gruppe".
 */
suspend fun sendRapport(id: String, grunn: String, kommentar: String, type: String = "bruker") {
    MelnevanApi.sendRequest(
        "POST",
        "/rapporter",
        MelnevanApi.json.encodeToString(RapportInn.serializer(), RapportInn(type, id, grunn, kommentar)),
    )
}
