/*
 * Drives the health-data path of joining a challenge. Each test sets HealthConnectStandIn's system
 * properties, creates a challenge on the Backend and joins it through the UI as the
 * seed-token-kari user. It then reads the Backend's state to see which attempt, if any, was
 * stored. Other tests call HealthConnectReader directly for its status, permission,
 * startup-refresh and quota-error rules. Backend.reset is called before every test and
 * HealthConnectStandIn.reset after every test.
 */
package app.melnevan

import android.content.Context
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.health.connect.client.HealthConnectClient
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.melnevan.stubs.HealthConnectStandIn
import app.melnevan.ui.HealthConnectReader
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HealthStepsTest {
    @get:Rule
    val compose = appComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun reset() = Backend.reset()

    @After
    fun forgetHealthConnect() = HealthConnectStandIn.reset()

    @Test
    fun joiningAStepsChallengeSendsTheSumOfTheRecordsInItsPeriod() {
        // The helper's period runs from start to start plus 20, that is, ten days ago to ten days
        // ahead. Yesterday is start plus 9, so it lies inside the period.
        val start = LocalDate.now().minusDays(10)
        // The day before the period doesn't count.
        System.setProperty(
            HealthConnectStandIn.STEPS,
            "${start.minusDays(1)}:5000,${start.plusDays(1)}:3000,${LocalDate.now().minusDays(1)}:4200",
        )
        // Worked: 5000 on start minus 1 falls outside the period, while 3000 on start plus 1 and
        // 4200 yesterday fall inside, so 3000 + 4200 = 7200. The delta 0.0 demands the exact sum.
        assertEquals(7200.0, joinAndWaitForTheAttempt("skritt", start), 0.0)
    }

    @Test
    fun theFloorsVariantSendsTheFloors() {
        val start = LocalDate.now().minusDays(10)
        // Both days lie between start and start plus 20, so the expected result is 12 + 9 = 21.
        System.setProperty(HealthConnectStandIn.FLOORS, "${start.plusDays(2)}:12,${start.plusDays(3)}:9")
        // Only POST …/etasjer stores an attempt in a floors challenge.
        assertEquals(21.0, joinAndWaitForTheAttempt("etasjer", start), 0.0)
    }

    @Test
    fun withoutThePermissionTheAppSaysSoAndSendsNothing() {
        // Yesterday's steps record is present, so an empty attempt list below shows the data was
        // not sent, not that there was none.
        System.setProperty(HealthConnectStandIn.ANSWER, "deny")
        System.setProperty(HealthConnectStandIn.STEPS, "${LocalDate.now().minusDays(1)}:4200")
        // The period is fixed and wide enough to hold yesterday's record.
        val id = createChallenge(
            "seed-token-kari", "Skritt uten tilgang", "skritt", "hoyest",
            """, "periode_start": "2025-01-01", "periode_slutt": "2030-12-31"""",
        )
        launchMain("seed-token-kari").use {
            compose.openChallenge("Skritt uten tilgang")
            compose.tapInList("Bli med")
            compose.waitForText("Uten tilgang til skrittene dine kan du ikke være med.")
        }
        assertEquals(0, attemptsOf(id).size)
    }

    @Test
    fun joiningAStepsChallengeWithoutHealthConnectSaysSoAndSendsNothing() {
        // SDK_UNAVAILABLE is status 1 in the Health Connect client, which is the number the crash
        // report below must carry.
        System.setProperty(HealthConnectStandIn.STATUS, "${HealthConnectClient.SDK_UNAVAILABLE}")
        val id = createChallenge(
            "seed-token-kari", "Skritt i mai", "skritt", "hoyest",
            """, "periode_start": "2025-01-01", "periode_slutt": "2030-12-31"""",
        )
        launchMain("seed-token-kari").use {
            compose.openChallenge("Skritt i mai")
            compose.tapInList("Bli med")
            compose.waitForText("Denne telefonen støtter ikke Health Connect.")
        }
        assertEquals(0, attemptsOf(id).size)
        // The missing Health Connect is reported once, with its status.
        val rapport = Backend.state()["krasj"].toString()
        assertTrue(rapport, rapport.contains("Health Connect: ikke tilgjengelig (status 1)"))
    }

    @Test
    fun withoutHealthConnectNothingIsReadOrRefreshedAtStart() = runBlocking {
        System.setProperty(HealthConnectStandIn.STATUS, "${HealthConnectClient.SDK_UNAVAILABLE}")
        // With the status forced, the reader reports it unchanged, and no permission counts as
        // granted.
        assertEquals(HealthConnectClient.SDK_UNAVAILABLE, HealthConnectReader.healthConnectStatus(context))
        assertFalse(HealthConnectReader.hasPermission(context, "skritt"))
        // Counts the Backend's attempts with kilde "helse" before and after refreshOnStartup.
        // Equal counts mean the refresh added none.
        val forHenting = helseForsok()
        HealthConnectReader.refreshOnStartup(context)
        assertEquals(forHenting, helseForsok())
    }

    @Test
    fun floorsAskForTheFloorsPermissionAndStepsForTheStepsPermission() {
        // Each variant maps to exactly one read permission.
        assertEquals(setOf("android.permission.health.READ_FLOORS_CLIMBED"), HealthConnectReader.readPermissions("etasjer"))
        assertEquals(setOf("android.permission.health.READ_STEPS"), HealthConnectReader.readPermissions("skritt"))
    }

    @Test
    fun aQuotaMessageAnywhereInTheCauseChainCountsAsAQuotaError() {
        // The quota text sits only in the cause, not in the outer message, so the check has to
        // look down the cause chain. A plain "timeout" with no cause is not a quota error.
        assertTrue(HealthConnectReader.erKvoteFeil(RuntimeException("wrapped", IllegalStateException("API call quota exceeded"))))
        assertFalse(HealthConnectReader.erKvoteFeil(RuntimeException("timeout")))
    }

    /** Kari joins a new [bevistype] challenge of the period from [start]; returns the result she then sees as hers. */
    private fun joinAndWaitForTheAttempt(bevistype: String, start: LocalDate): Double {
        val tittel = "Helse $bevistype"
        // The period is start to start plus 20, and the callers choose their record days against
        // it.
        val id = createChallenge(
            "seed-token-kari", tittel, bevistype, "hoyest",
            """, "periode_start": "$start", "periode_slutt": "${start.plusDays(20)}"""",
        )
        launchMain("seed-token-kari").use {
            compose.openChallenge(tittel)
            compose.tapInList("Bli med")
            // Waits for "· nr. 1", matched as a substring, and only then closes the activity and
            // reads the Backend.
            compose.waitForText("· nr. 1", substring = true)
        }
        // single() fails the test if the challenge holds no attempt or more than one. resultat is
        // read as text and parsed, so 7200 and 7200.0 both give 7200.0.
        return attemptsOf(id).single()["resultat"]!!.jsonPrimitive.content.toDouble()
    }

    /**
     * The !! fails the test if the state has no "forsok" entry. Entries without a kilde are not
     * counted.
     */
    private fun helseForsok() = Backend.state()["forsok"]!!.jsonObject.values
        .count { it.jsonObject["kilde"]?.jsonPrimitive?.content == "helse" }
}
