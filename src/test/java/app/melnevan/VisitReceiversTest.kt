/*
 * Calls the app's broadcast receivers with sendBroadcast, as the phone does while the app is
 * closed. Before each test, the Backend is reset and one visit place is stored in the "besok"
 * preferences. The restart test only waits for the key "registrert" to appear. The dwell test
 * marshals a real Geofence into the extras that Play services uses, then checks the notification,
 * the visit stored in the Backend and the emptied queue "ko". waitUntil pumps the main looper,
 * because the receivers' work finishes there.
 */
package app.melnevan

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.melnevan.ui.MelnevanApi
import com.google.android.gms.location.Geofence
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The receivers the phone calls without the app on screen. */
@RunWith(AndroidJUnit4::class)
class VisitReceiversTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The preferences file the receivers read, kept here so the tests can check its keys.
     */
    private val besok = app.getSharedPreferences("besok", Context.MODE_PRIVATE)

    /**
     * commit writes synchronously, so the place exists before any broadcast; utloper is now plus
     * 86 400 000 ms, one day ahead, so the place is still current.
     */
    @Before
    fun reset() {
        Backend.reset()
        // The places a joined visit challenge left on the phone.
        besok.edit().putString(
            "steder",
            """[{"id":"22","navn":"Bislingen","lat":60.1143,"lon":10.6441,"radius":150.0,"utloper":${System.currentTimeMillis() + 86_400_000}}]""",
        ).commit()
    }

    @Test
    fun afterARestartTheGeofencesAreRegisteredAgain() {
        // setPackage limits the broadcast to the app's own receivers.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        waitUntil { besok.contains("registrert") }
    }

    @Test
    fun stayingAtThePlaceSendsTheVisitAndNotifies() {
        // The token is stored where a background run can read it, since the in-memory token is
        // cleared next.
        app.getSharedPreferences("melnevan", Context.MODE_PRIVATE).edit().putString("token", "seed-token-kari").commit()
        // A background run starts before the app has signed in.
        MelnevanApi.authToken = null
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The request id "22" matches the stored place's id, and the loitering delay is 300 000
        // ms, five minutes.
        val fence = Geofence.Builder()
            .setRequestId("22")
            .setCircularRegion(60.1143, 10.6441, 150f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_DWELL)
            .setLoiteringDelay(300_000)
            .build()
        val parcel = Parcel.obtain()
        (fence as Parcelable).writeToParcel(parcel, 0)
        // The marshalled bytes are copied out before recycle, so the list stays valid after the
        // parcel is released.
        val fences = arrayListOf(parcel.marshall())
        parcel.recycle()
        // The event as Google Play services hands it to the receiver.
        app.sendBroadcast(
            Intent(app, BesokMottaker::class.java)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_DWELL)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                .putExtra(
                    "com.google.android.location.intent.extra.triggering_location",
                    Location("gps").apply { latitude = 60.1145; longitude = 10.6440 },
                ),
        )
        val varsler = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil { varsler.allNotifications.isNotEmpty() }
        val varsel = shadowOf(varsler.allNotifications.single())
        assertEquals("Besøk ved Bislingen telt", varsel.contentTitle)
        assertEquals("Du har 1 besøk og er nr. 1 av 1.", varsel.contentText)
        // single fails unless exactly one visit is stored.
        val lagret = Backend.state()["besok"]!!.jsonObject.values.single().jsonObject
        assertEquals("22", lagret["utfordring"]?.jsonPrimitive?.content)
        // The user with seed-token-kari is "1" in the Backend, the same id WallTest checks for a
        // post by that token.
        assertEquals("1", lagret["bruker"]?.jsonPrimitive?.content)
        // An empty queue shows the visit was sent and not left waiting.
        assertTrue(besok.getString("ko", null) == "[]")
    }

    /** Runs the main thread's messages until [done], up to ten seconds. */
    private fun waitUntil(done: () -> Boolean) {
        // The deadline uses wall-clock time, and the sleep gives background threads time to
        // progress between idles.
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
