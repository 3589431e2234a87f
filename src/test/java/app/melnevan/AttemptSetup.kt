package app.melnevan

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Creates a challenge as the user of [token] and returns its id. */
fun createChallenge(token: String, tittel: String, bevistype: String, resultattype: String = "raskest", ekstra: String = ""): String {
    val body = """{"tittel": "$tittel", "beskrivelse": "", "resultattype": "$resultattype", "enhet": "",
        "synlighet": "venner", "kategori": "tur", "underkategori": "", "bevistype": "$bevistype",
        "gruppe_ider": [], "utfordre": []$ekstra}"""
    val conn = URL(Backend.base + "/utfordringer").openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.setRequestProperty("Content-Type", "application/json")
    conn.setRequestProperty("Authorization", "Bearer $token")
    conn.outputStream.use { it.write(body.toByteArray()) }
    check(conn.responseCode < 400) { conn.errorStream?.use { String(it.readBytes()) }.orEmpty() }
    val svar = conn.inputStream.use { String(it.readBytes()) }
    return Json.parseToJsonElement(svar).jsonObject["id"]!!.jsonPrimitive.content
}

/** From the Utfordringer tab into the challenge called [tittel]. */
fun ComposeTestRule.openChallenge(tittel: String) {
    waitForText("Utfordringer")
    onAllNodesWithText("Utfordringer").onFirst().performClick()
    // A new challenge may sit below the fold of the list, where it isn't composed yet.
    waitUntil(10_000) {
        runCatching { onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(tittel)) }.isSuccess
    }
    onAllNodesWithText(tittel).onFirst().performClick()
}

/** The attempts of challenge [id] that the stand-in holds. */
fun attemptsOf(id: String) = Backend.state()["forsok"]!!.jsonObject.values.map { it.jsonObject }
    .filter { it["utfordring"]?.jsonPrimitive?.content == id }

/** Scrolls the screen's list to the button [text] and taps it. */
fun ComposeTestRule.tapInList(text: String) {
    waitUntil(10_000) {
        runCatching { onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text)) }.isSuccess
    }
    onNode(hasText(text) and hasClickAction()).performClick()
}

/** Lets the snackbar that shows [text] run out its four seconds, as the user waits for it to go. */
fun ComposeTestRule.waitForSnackbarToGo(text: String) {
    waitForText(text, substring = true)
    mainClock.advanceTimeBy(4_000)
    waitUntil(10_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }
}
