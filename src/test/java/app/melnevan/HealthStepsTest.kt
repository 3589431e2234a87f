package app.melnevan

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.health.connect.client.HealthConnectClient
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.melnevan.ui.HealthConnectReader
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun reset() = Backend.reset()

    @Test
    fun joiningAStepsChallengeWithoutHealthConnectSaysSoAndSendsNothing() {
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
        assertEquals(HealthConnectClient.SDK_UNAVAILABLE, HealthConnectReader.healthConnectStatus(context))
        assertFalse(HealthConnectReader.hasPermission(context, "skritt"))
        val forHenting = helseForsok()
        HealthConnectReader.refreshOnStartup(context)
        assertEquals(forHenting, helseForsok())
    }

    @Test
    fun floorsAskForTheFloorsPermissionAndStepsForTheStepsPermission() {
        assertEquals(setOf("android.permission.health.READ_FLOORS_CLIMBED"), HealthConnectReader.readPermissions("etasjer"))
        assertEquals(setOf("android.permission.health.READ_STEPS"), HealthConnectReader.readPermissions("skritt"))
    }

    @Test
    fun aQuotaMessageAnywhereInTheCauseChainCountsAsAQuotaError() {
        assertTrue(HealthConnectReader.erKvoteFeil(RuntimeException("wrapped", IllegalStateException("API call quota exceeded"))))
        assertFalse(HealthConnectReader.erKvoteFeil(RuntimeException("timeout")))
    }

    private fun helseForsok() = Backend.state()["forsok"]!!.jsonObject.values
        .count { it.jsonObject["kilde"]?.jsonPrimitive?.content == "helse" }
}
