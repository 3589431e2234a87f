/*
 * Plays each game from a challenge's detail screen and checks the result that Backend stores for
 * the attempt. The clocks are moved by hand: the Compose main clock drives delays on screen, and
 * ShadowSystemClock drives the times the games measure. ShadowAudioRecord feeds the shout game a
 * fixed microphone signal. Most tests create their own challenge with createChallenge and read the
 * attempts back with attemptsOf. The reaction test uses the challenge with id "23" instead.
 */
package app.melnevan

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSystemClock

@RunWith(AndroidJUnit4::class)
class GameAttemptTest {
    @get:Rule
    val compose = appComposeRule()

    @Before
    fun reset() = Backend.reset()

    /** From the challenge's detail into its game. */
    private fun startGame(tittel: String) {
        compose.openChallenge(tittel)
        compose.waitForText("Gjør et forsøk")
        compose.onNodeWithText("Gjør et forsøk").performClick()
    }

    /**
     * Parses the attempt's resultat as a number; if the field is missing, the test fails through
     * !!.
     */
    private fun result(forsok: kotlinx.serialization.json.JsonObject) = forsok["resultat"]!!.jsonPrimitive.content.toDouble()

    @Test
    fun theReactionTestSavesTheAverageOfFiveRounds() {
        // Declared outside the launch block so the times read from the screen can be compared with
        // the saved result after the activity closes.
        var tider = emptyList<Int>()
        launchMain("seed-token-kari").use {
            startGame("Raskeste reaksjon")
            compose.waitForText("Trykk for å starte")
            compose.onNodeWithText("Trykk for å starte").performClick()
            compose.waitForText("Vent …")
            // A tap before green doesn't count; the round is played again.
            compose.onNodeWithText("Vent …").performClick()
            compose.waitForText("For tidlig! Vent til skjermen blir grønn.")
            // Each round starts from a prompt that begins with "Trykk for", so it is matched by
            // substring, both on the first screen and after the early tap.
            repeat(5) { i ->
                compose.onNode(hasText("Trykk for", substring = true)).performClick()
                // Green comes at most four seconds later.
                compose.mainClock.advanceTimeBy(4_000)
                compose.waitForText("TRYKK!")
                // The player taps 250 ms after green.
                ShadowSystemClock.advanceBy(Duration.ofMillis(250))
                compose.onNodeWithText("TRYKK!").performClick()
                // Rounds 1 to 4 end with a progress text. After round 5 (i == 4) a summary
                // containing "Snitt" appears instead, which is why only that case matches by
                // substring.
                compose.waitForText(if (i < 4) "Runde ${i + 1} av 5 fullført" else "Snitt", substring = i == 4)
            }
            // The five times, as the screen lists them; a frame may pass between green and the tap.
            tider = compose.onNode(hasText(" ms · ", substring = true)).fetchSemanticsNode()
                .config[SemanticsProperties.Text].first().text.split(" · ").map { it.removeSuffix(" ms").toInt() }
            // Each time is at least the 250 ms advanced, with up to 50 ms allowed for frames. The
            // list itself is the failure message.
            assertTrue(tider.toString(), tider.size == 5 && tider.all { it in 250..300 })
            compose.onNodeWithText("Lagre").performClick()
            compose.waitForText("Ny personlig rekord", substring = true)
        }
        // Only Kari's (user 1) attempts on challenge 23 are kept, and single() requires exactly
        // one.
        val mine = attemptsOf("23").filter { it["bruker"]?.jsonPrimitive?.content == "1" }
        // The stand-in keeps the average in seconds.
        assertEquals(tider.average() / 1000, result(mine.single()), 0.001)
    }

    @Test
    fun memorySavesTheLongestSequenceRepeated() {
        val id = createChallenge("seed-token-kari", "Husk rekka", "hukommelse", "hoyest")
        launchMain("seed-token-kari").use {
            startGame("Husk rekka")
            compose.waitForText("Start")
            compose.onNodeWithText("Start").performClick()
            // The lit square reads as selected.
            var lys = -1
            // Polls squares 1 to 9 for the one whose Selected property is true. -1 means no square
            // is lit yet, so the wait keeps going.
            compose.waitUntil(10_000) {
                lys = (1..9).firstOrNull { n ->
                    compose.onAllNodes(square(n)).fetchSemanticsNodes()
                        .any { it.config.getOrElse(SemanticsProperties.Selected) { false } }
                } ?: -1
                lys > 0
            }
            compose.waitForText("Din tur: 0 av 1")
            // Repeating the lit square completes round 1, and the game moves on to a sequence of
            // two.
            compose.onNode(square(lys)).performClick()
            // The two squares are shown: 600 ms before, 850 ms for each.
            compose.mainClock.advanceTimeBy(2_300)
            compose.waitForText("Din tur: 0 av 2")
            // A wrong square ends the game.
            compose.onNode(square(lys % 9 + 1)).performClick()
            compose.waitForText("Du husket 1")
            compose.onNodeWithText("Lagre").performClick()
            compose.waitForText("Ny personlig rekord", substring = true)
        }
        // Only the one-square sequence was repeated correctly, so the saved result is 1.
        assertEquals(1.0, result(attemptsOf(id).single()), 0.001)
    }

    @Test
    fun theShoutIsMeasuredAfterTheCountdownAndSaved() {
        val id = createChallenge("seed-token-kari", "Rop høyest", "rop", "hoyest")
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The microphone hears a steady sound at half of full scale: 20 · log10(0.5) + 112.3 dB.
        val lest = AtomicInteger()
        // Every read fills the requested range with 16 384, half of the 16-bit full scale of 32
        // 768. The counter lets the test wait until enough windows have been read.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                data.fill(16_384, offset, offset + size)
                lest.incrementAndGet()
                return size
            }
        })
        launchMain("seed-token-kari").use {
            startGame("Rop høyest")
            compose.waitForText("Start")
            compose.onNodeWithText("Start").performClick()
            // The countdown: three times 800 ms.
            compose.mainClock.advanceTimeBy(2_400)
            // The level shows at once; the peak counts once ten windows of 50 ms are read.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("106 dB").fetchSemanticsNodes().isNotEmpty() && lest.get() > 10 }
            // The microphone is read for three seconds.
            ShadowSystemClock.advanceBy(Duration.ofMillis(3_000))
            compose.waitForText("Lagre")
            compose.onNodeWithText("Lagre").performClick()
            compose.waitForText("Ny personlig rekord", substring = true)
        }
        // 20 · log10(0.5) ≈ −6.02, so 112.3 − 6.02 ≈ 106.28. It is saved as 106.3, which the 0.001
        // tolerance requires, and shown as "106 dB".
        assertEquals(106.3, result(attemptsOf(id).single()), 0.001)
    }

    @Test
    fun mentalArithmeticSendsTheTenSolvedTasks() {
        val id = createChallenge("seed-token-kari", "Regn raskt", "hoderegning")
        launchMain("seed-token-kari").use {
            startGame("Regn raskt")
            compose.waitForText("Start")
            compose.onNodeWithText("Start").performClick()
            // Each task is read from the screen and answered by tapping its digits; the wait also
            // checks the task counter.
            repeat(10) { i ->
                compose.waitForText("Oppgave ${i + 1} av 10")
                val stykke = compose.onNode(hasText(" = ", substring = true)).fetchSemanticsNode()
                    .config[SemanticsProperties.Text].first().text
                // The text before " =" splits into three tokens, for example "7 − 3" gives "7",
                // "−" and "3". Minus is the Unicode sign, and any other operator is treated as
                // multiplication.
                val (a, op, b) = stykke.substringBefore(" =").split(" ")
                val svar = when (op) {
                    "+" -> a.toInt() + b.toInt()
                    "−" -> a.toInt() - b.toInt()
                    else -> a.toInt() * b.toInt()
                }
                // Taps one digit button per character of the answer, for example 4 and then 2 for
                // 42.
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

    /** The square labelled [n] of the memory game. */
    private fun square(n: Int) = hasText("$n") and hasClickAction()

    @Test
    fun theNottOpensItsTicketPage() {
        // The id is not needed because the check reads notter, not the challenge's attempts.
        createChallenge("seed-token-kari", "Knekk nøtta", "nott", "gjennomfort")
        launchMain("seed-token-kari").use {
            compose.openChallenge("Knekk nøtta")
            compose.waitForText("Løs nøtten")
            compose.onNodeWithText("Løs nøtten").performClick()
            // Opening the nut creates a ticket in notter, so the wait is for that object to be
            // non-empty.
            compose.waitUntil(10_000) { Backend.state()["notter"]!!.jsonObject.isNotEmpty() }
            compose.waitForText("Nøtt")
        }
        val billett = Backend.state()["notter"]!!.jsonObject.values.single().jsonObject
        assertEquals("1", billett["bruker"]?.jsonPrimitive?.content)
        // levert is compared as text, so a JSON false and the string "false" both pass.
        assertTrue(billett["levert"]?.jsonPrimitive?.content == "false")
    }
}
