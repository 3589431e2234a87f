/*
 * Keeps a list of places and a queue of visit messages as JSON in the "besok" SharedPreferences.
 * refreshPlaces saves the qualifying challenges as places and calls scheduleSync, which replaces
 * all geofences for BesokMottaker. handleTransition turns enter, exit and dwell events into stored
 * entry times and queued messages, then calls processQueue. processQueue posts each message and
 * removes it, unless a network, login or server error stops the run. Entry times are stored under
 * "inn_<id>" keys, and the last notified entry time under "varslet_<id>".
 */
package app.melnevan.ui

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import androidx.core.content.ContextCompat
import app.melnevan.Besok
import app.melnevan.BesokInn
import app.melnevan.BesokMottaker
import app.melnevan.Besokssvar
import app.melnevan.MainActivity
import app.melnevan.R
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer

/** Sender registrerte besøk til API-et, med lokal kø som tåler nett som kommer og går. */
internal object BesokNotifier {
    /**
     * Serializes processQueue across coroutines, so two runs never post the same queued message at
     * once.
     */
    private val mutex = Mutex()

    fun hasBackgroundLocation(c: Context): Boolean =
        hasFineLocationPermission(c) &&
            ContextCompat.checkSelfPermission(
                c, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED

    private fun prefs(context: Context) =
        context.getSharedPreferences("besok", Context.MODE_PRIVATE)

    /**
     * A missing "steder" key decodes as an empty list, and any decode failure also gives an empty
     * list instead of throwing.
     */
    private fun loadPlaces(context: Context): List<Besok.Lagret> = runCatching {
        MelnevanApi.json.decodeFromString(
            ListSerializer(Besok.Lagret.serializer()),
            prefs(context).getString("steder", null) ?: "[]",
        )
    }.getOrDefault(emptyList())

    /**
     * Uses the same fallback as loadPlaces for the "ko" key, so a corrupt queue is treated as
     * empty.
     */
    private fun loadQueue(context: Context): List<Besok.Melding> = runCatching {
        MelnevanApi.json.decodeFromString(
            ListSerializer(Besok.Melding.serializer()),
            prefs(context).getString("ko", null) ?: "[]",
        )
    }.getOrDefault(emptyList())

    /** Registrerer geofence rundt hvert sted det er aktuelt å besøke. */
    fun scheduleSync(context: Context) {
        val client = LocationServices.getGeofencingClient(context)
        val nå = System.currentTimeMillis()
        // Places whose utloper has passed are dropped, and only the first 100 that remain, in
        // stored order, are registered.
        val steder = loadPlaces(context)
            .filter { it.utloper > nå }
            .take(100)
        // Uses the same request code, intent and flags as the one passed to addGeofences below, so
        // removal matches the geofences added earlier. It is mutable so the location service can
        // attach event extras on delivery.
        val pending = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, BesokMottaker::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )
        // Adding starts only after removal completes, whether or not it succeeded. With no places
        // left, the old geofences are simply removed.
        client.removeGeofences(pending).addOnCompleteListener {
            if (steder.isEmpty()) return@addOnCompleteListener
            // The initial trigger fires ENTER for places the device is already inside. Each
            // geofence uses the place id as its request id and reports dwell after 300,000 ms.
            // Expiry is the time left, e.g. utloper one hour ahead gives 3,600,000 ms.
            client.addGeofences(
                GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    .addGeofences(steder.map { sted ->
                        Geofence.Builder()
                            .setRequestId(sted.id)
                            .setCircularRegion(sted.lat, sted.lon, sted.radius.toFloat())
                            .setExpirationDuration(sted.utloper - nå)
                            .setTransitionTypes(
                                Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT or
                                    Geofence.GEOFENCE_TRANSITION_DWELL
                            )
                            .setLoiteringDelay(300_000)
                            .build()
                    })
                    .build(),
                PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, BesokMottaker::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
                ),
            ).addOnCompleteListener {
                // The registration time is stored once the add completes, successful or not.
                // handleTransition reads it to decide whether an ENTER may replace a stored entry
                // time.
                prefs(context).edit()
                    .putLong("registrert", nå).commit()
            }
        }
    }

    /** Tolker en geofence-hendelse og legger inn/ut-meldinger i køen. */
    suspend fun handleTransition(context: Context, event: GeofencingEvent) {
        // triggeringLocation may be null. In that case the message carries null coordinates and
        // mock is false.
        val lokasjon = event.triggeringLocation
        val mock = lokasjon != null && lokasjon.isMockLocation()
        // Truncated to whole seconds, so the stored ISO-8601 text has no fraction.
        val bekreftet = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val prefs = prefs(context)
        for (id in event.triggeringGeofences.orEmpty().map { it.requestId }) {
            val inn = prefs.getString("inn_$id", null)
            when (event.geofenceTransition) {
                // For example, if registration happened two minutes ago, 120,000 ms is under
                // 180,000, so an existing entry time is kept. A missing "registrert" reads as 0,
                // so any stored time is replaced.
                Geofence.GEOFENCE_TRANSITION_ENTER -> {
                    // En lagret inntid overskrives bare når geofencene ble registrert for over tre minutter siden.
                    if (inn == null ||
                        System.currentTimeMillis() - prefs.getLong("registrert", 0) > 3 * 60_000
                    ) {
                        prefs.edit().putString("inn_$id", bekreftet.toString()).commit()
                    }
                }
                // An EXIT with no stored entry time queues nothing. Otherwise the message gets
                // both times, and the entry time is cleared after queueing.
                Geofence.GEOFENCE_TRANSITION_EXIT -> if (inn != null) {
                    sendMelding(context, id, lokasjon, mock, bekreftet, inn)
                    prefs.edit().remove("inn_$id").commit()
                }
                Geofence.GEOFENCE_TRANSITION_DWELL -> {
                    // Without a stored entry time, entry is estimated as five minutes before now,
                    // matching the loitering delay, e.g. a dwell at 12:05:00 gives 12:00:00. The
                    // estimate is saved for the later EXIT.
                    val inntid = inn ?: run {
                        val skjønn = bekreftet.minusMillis(300_000L)
                        prefs.edit().putString("inn_$id", skjønn.toString()).commit()
                        skjønn.toString()
                    }
                    sendMelding(context, id, lokasjon, mock, null, inntid)
                }
            }
        }
        // Tries to send what was just queued at once; anything left waits for a later run.
        processQueue(context)
    }

    /** Henter aktuelle steder fra tjenesten. */
    suspend fun refreshPlaces(context: Context) {
        // Flushes queued messages before the place list is replaced.
        processQueue(context)
        val oslo = ZoneId.of("Europe/Oslo")
        val steder = MelnevanApi.getChallenges().aktive
            .filter {
                it.bevistype == "besok" && it.minStatus == "fullfort" &&
                    it.periode != null && it.periode.status != "avsluttet"
            }
            .mapNotNull { utfordring ->
                val sted = utfordring.sted ?: return@mapNotNull null
                // The filter above ensures periode is not null.
                val periode = utfordring.periode!!
                // utloper is midnight at the start of the day after periode.slutt, in Oslo time,
                // so a place stays active through its last day. navn falls back to tittel when it
                // is null or blank.
                Besok.Lagret(
                    id = utfordring.id,
                    navn = sted.navn?.takeIf { it.isNotBlank() } ?: utfordring.tittel,
                    lat = sted.lat,
                    lon = sted.lon,
                    radius = sted.radius,
                    utloper = LocalDate.parse(periode.slutt)
                        .plusDays(1)
                        .atStartOfDay(oslo).toInstant().toEpochMilli(),
                )
            }
        // apply writes asynchronously but updates the in-memory preferences at once, so
        // scheduleSync below already reads the new list.
        prefs(context).edit()
            .putString("steder", MelnevanApi.json.encodeToString(ListSerializer(Besok.Lagret.serializer()), steder))
            .apply()
        scheduleSync(context)
    }

    fun sendMelding(
        context: Context, id: String, lokasjon: Location?,
        mock: Boolean, ut: Instant?, inn: String,
    ) {
        updateQueue(context) {
            it + Besok.Melding(
                id,
                BesokInn(inn, ut?.toString(), lokasjon?.latitude, lokasjon?.longitude, mock),
            )
        }
    }

    /** Sender køen til tjenesten; mutexen hindrer samtidige kjøringer. */
    suspend fun processQueue(context: Context) {
        mutex.withLock {
            // When no token is set in memory, one is read from the "melnevan" preferences. If
            // neither has a token, the queue is left untouched.
            if (MelnevanApi.authToken == null) {
                MelnevanApi.authToken = context.getSharedPreferences("melnevan", Context.MODE_PRIVATE)
                    .getString("token", null)
            }
            if (MelnevanApi.authToken == null) return
            // Iterates a snapshot of the queue, so messages added meanwhile wait for a later run.
            for (melding in loadQueue(context)) {
                try {
                    val svar = MelnevanApi.registerVisit(melding.utfordringId, melding.besok)
                    if (svar.teller) showNotification(context, melding, svar)
                } catch (feil: FeilMeldingException) {
                    // Nettfeil, avvist innlogging og serverfeil stopper køen; andre feil fjerner meldingen.
                    val kode = feil.kode
                    // Returning leaves this message and all later ones queued. Other codes fall
                    // through to removal, and exceptions of other types propagate.
                    if (kode == 0 || kode == 401 || kode >= 500) return
                }
                // Removes by equality, so identical duplicates of this message are removed too.
                updateQueue(context) { it.filterNot { q -> q == melding } }
            }
        }
    }

    /**
     * Synchronized so that this read-modify-write of "ko" is not interleaved with another
     * thread's. commit writes before returning.
     */
    @Synchronized
    private fun updateQueue(context: Context, edit: (List<Besok.Melding>) -> List<Besok.Melding>) {
        prefs(context).edit()
            .putString("ko", MelnevanApi.json.encodeToString(ListSerializer(Besok.Melding.serializer()), edit(loadQueue(context))))
            .commit()
    }

    /** Viser varsel om et talt besøk, én gang per inntid. */
    private fun showNotification(
        context: Context, melding: Besok.Melding, svar: Besokssvar,
    ) {
        val notisLogg = "varslet_${melding.utfordringId}"
        val prefs = prefs(context)
        // Skips when this challenge was already notified for the same entry time. The mark is
        // saved before the permission check.
        if (prefs.getString(notisLogg, null) == melding.besok.inn) return
        prefs.edit().putString(notisLogg, melding.besok.inn).apply()
        // POST_NOTIFICATIONS is a runtime permission only from API 33; earlier versions skip the
        // check.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) return
        val navn = loadPlaces(context).firstOrNull { it.id == melding.utfordringId }?.navn ?: "stedet"
        val manager = context.getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(
            NotificationChannel("besok", "Besøk som teller", NotificationManager.IMPORTANCE_DEFAULT)
        )
        // The request code and the notification id both come from the challenge id hash, so a
        // newer visit for the same challenge replaces its earlier notification.
        val intent = PendingIntent.getActivity(
            context,
            melding.utfordringId.hashCode(),
            Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE,
        )
        val tekst = "${svar.antall} besøk"
        manager.notify(
            melding.utfordringId.hashCode(),
            Notification.Builder(context, "besok")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Besøk ved $navn telt")
                .setContentText("Du har $tekst og er nr. ${svar.plass} av ${svar.antallDeltakere}.")
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build(),
        )
    }
}
