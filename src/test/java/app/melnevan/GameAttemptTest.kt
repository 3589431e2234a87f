package app.melnevan

import android.Manifest
import android.app.Application
import android.os.SystemClock
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class GameAttemptTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun reset() = Backend.reset()

    /** From the challenge's detail into its game. */
    private fun startGame(tittel: String) {
        compose.openChallenge(tittel)
        compose.waitForText("Gjør et forsøk")
        compose.onNodeWithText("Gjør et forsøk").performClick()
    }

    private fun result(forsok: kotlinx.serialization.json.JsonObject) = forsok["resultat"]!!.jsonPrimitive.content.toDouble()

    @Test
    fun mentalArithmeticSendsTheTenSolvedTasks() {
        val id = createChallenge("seed-token-kari", "Regn raskt", "hoderegning")
        launchMain("seed-token-kari").use {
            startGame("Regn raskt")
            compose.waitForText("Start")
            compose.onNodeWithText("Start").performClick()
            repeat(10) { i ->
                compose.waitForText("Oppgave ${i + 1} av 10")
                val stykke = compose.onNode(hasText(" = ", substring = true)).fetchSemanticsNode()
                    .config[SemanticsProperties.Text].first().text
                val (a, op, b) = stykke.substringBefore(" =").split(" ")
                val svar = when (op) {
                    "+" -> a.toInt() + b.toInt()
                    "−" -> a.toInt() - b.toInt()
                    else -> a.toInt() * b.toInt()
                }
                for (siffer in svar.toString()) compose.onNode(hasText("$siffer") and hasClickAction()).performClick()
            }
            // Every task counts at least 300 ms.
            compose.waitForText("Ferdig på 3,0 s")
            compose.onNodeWithText("Lagre").performClick()
            compose.waitForText("Ny personlig rekord", substring = true)
        }
        // All ten were right, so the result is the time alone.
        assertEquals(3.0, result(attemptsOf(id).single()), 0.001)
    }

    @Test
    fun theNottOpensItsTicketPage() {
        createChallenge("seed-token-kari", "Knekk nøtta", "nott", "gjennomfort")
        launchMain("seed-token-kari").use {
            compose.openChallenge("Knekk nøtta")
            compose.waitForText("Løs nøtten")
            compose.onNodeWithText("Løs nøtten").performClick()
            compose.waitUntil(10_000) { Backend.state()["notter"]!!.jsonObject.isNotEmpty() }
            compose.waitForText("Nøtt")
        }
        val billett = Backend.state()["notter"]!!.jsonObject.values.single().jsonObject
        assertEquals("1", billett["bruker"]?.jsonPrimitive?.content)
        assertTrue(billett["levert"]?.jsonPrimitive?.content == "false")
    }
}
