/*
 * Reads step or floor totals from Health Connect for a challenge period and posts them to the
 * server. fetchPeriodValue holds a mutex while it checks an in-memory cache and a quota rest time
 * kept in the "healthconnect" preferences. It then clips the period to Oslo day bounds and to now,
 * and lets readMaxSourceTotal build per-source sums, either from raw records or from per-origin
 * aggregate calls. The largest source wins. A quota error stores a rest-until time that later
 * blocks fetches and startup refreshes. refreshOnStartup chains permission checks, challenge
 * lookup, fetching and submission.
 */
package app.melnevan.ui

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import app.melnevan.EtasjerInn
import app.melnevan.Periode
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object HealthConnectReader {
    private const val HEALTH_PKG = "com.google.android.apps.healthdata"

    /**
     * Period dates are turned into instants at Oslo local midnight, whatever zone the device uses.
     */
    private val OSLO_ZONE = ZoneId.of("Europe/Oslo")

    /**
     * Maps "proofType start slutt" to the read time and the value; it is only read or written
     * inside fetchMutex.
     */
    private val valueCache = LinkedHashMap<String, Pair<Instant, Long>>()

    // Android 13 og eldre: les bare aggregerte summer per kilde, og hold cachen lenger.
    private val useSumOnly = Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU

    /** Serialiserer oppslag og cache-tilgang i fetchPeriodValue. */
    private val fetchMutex = Mutex()

    /**
     * Used as the length of the quota rest: 15 × 60 × 1000 = 900,000 ms.
     */
    private const val CACHE_TTL_MS = 15L * 60 * 1000
    /**
     * Increased before every readRecords or aggregate request (each page and each origin) and
     * printed in the startup crash report.
     */
    var kallTeller = 0

    /**
     * Walks the exception and its causes until a null cause; a "Quota exceeded" message on a
     * wrapped cause also returns true.
     */
    fun erKvoteFeil(e: Exception): Boolean = generateSequence<Throwable>(e) { it.cause }
        .any { it.message?.contains("quota", ignoreCase = true) == true }

    /**
     * A missing hvileTil reads as 0, so no rest is active until fetchPeriodValue stores a future
     * time after a quota error.
     */
    private fun erKvoteValgt(context: Context): Boolean =
        System.currentTimeMillis() < context.getSharedPreferences("healthconnect", Context.MODE_PRIVATE)
            .getLong("hvileTil", 0L)

    /** Sender fremdriften til serveren: etasjer til /etasjer, ellers som skritt. */
    suspend fun innsendFremdrift(id: String, proofType: String, verdi: Long, usikker: Boolean) {
        // Only the exact string "etasjer" goes to the floors endpoint; every other proof type is
        // sent as steps.
        if (proofType == "etasjer") {
            MelnevanApi.sendRequest(
                "POST",
                "/utfordringer/$id/etasjer",
                MelnevanApi.json.encodeToString(EtasjerInn.serializer(), EtasjerInn(verdi, usikker))
            )
        } else {
            MelnevanApi.addSkritt(id, verdi, usikker)
        }
    }

    /**
     * Any exception from getSdkStatus is treated as the SDK being unavailable.
     */
    fun healthConnectStatus(context: Context): Int {
        return runCatching {
            HealthConnectClient.getSdkStatus(context, HEALTH_PKG)
        }.getOrDefault(HealthConnectClient.SDK_UNAVAILABLE)
    }

    /**
     * Any value other than ETASJER, including unknown ones, asks for the steps read permission.
     */
    fun readPermissions(mal: String): Set<String> {
        val recordType = when (mal) {
            ProofFilter.ETASJER -> FloorsClimbedRecord::class
            else -> StepsRecord::class
        }
        return setOf(HealthPermission.getReadPermission(recordType))
    }

    suspend fun hasPermission(context: Context, proofType: String): Boolean {
        val status = healthConnectStatus(context)
        // The client is never created unless the SDK reports itself available.
        if (status != HealthConnectClient.SDK_AVAILABLE) {
            return false
        }
        return try {
            val client = HealthConnectClient.getOrCreate(context)
            val granted = client.permissionController.getGrantedPermissions()
            granted.containsAll(readPermissions(proofType))
        } catch (e: Exception) {
            // Cancellation is rethrown so it stops the coroutine instead of being reported and
            // turned into false.
            if (e is CancellationException) throw e
            CrashReportSender.reportCrash(
                "Health Connect: tilgangssjekk (status ${healthConnectStatus(context)})",
                e
            )
            false
        }
    }

    /**
     * Returns the largest per-source total for the period. It throws ScreenException during a
     * quota rest and rethrows read errors, after first starting a rest if the error is about
     * quota.
     */
    suspend fun fetchPeriodValue(context: Context, period: Periode, proofType: String): Long {
        return fetchMutex.withLock {
            val cacheKey = "$proofType ${period.start} ${period.slutt}"
            // Med useSumOnly holdes verdiene lenger i cachen.
            val ttl = if (useSumOnly) Duration.ofMinutes(15) else Duration.ofMinutes(2)
            val cached = valueCache[cacheKey]
            // Example: a value stored 10 minutes ago is returned when useSumOnly is set (10 < 15),
            // but is read again on newer Android, where the limit is 2 minutes.
            if (cached != null && Duration.between(cached.first, Instant.now()) < ttl) {
                return@withLock cached.second
            }

            // Checked after the cache, so values cached before the rest are still served during
            // it.
            if (erKvoteValgt(context)) {
                throw ScreenException("Venter på at Health Connect-kvoten (quota) fylles opp")
            }

            val client = HealthConnectClient.getOrCreate(context)

            // Fra periodens første dag til dagen etter siste, men ikke lenger enn til nå.
            val windowStart = LocalDate.parse(period.start).atStartOfDay(OSLO_ZONE).toInstant()
            // The cap is midnight after slutt, so a one-day period covers that whole local day.
            // Because the window is also cut at now, a period still running covers only up to the
            // present.
            val windowEndCap = LocalDate.parse(period.slutt).plusDays(1).atStartOfDay(OSLO_ZONE).toInstant()
            var windowEnd = Instant.now()
            if (windowEnd > windowEndCap) windowEnd = windowEndCap

            // A period starting in the future gives windowEnd ≤ windowStart, so it returns 0
            // without caching it.
            if (!windowEnd.isAfter(windowStart)) {
                return@withLock 0L
            }

            try {
                val value = readMaxSourceTotal(
                    context, client, TimeRangeFilter.between(windowStart, windowEnd), proofType
                )
                // Only successful reads are cached, stamped after the read finishes.
                valueCache[cacheKey] = Pair(Instant.now(), value)
                value
            } catch (e: Exception) {
                // Only quota errors start the 15-minute rest; the exception is rethrown either
                // way.
                if (erKvoteFeil(e)) {
                    context.getSharedPreferences("healthconnect", Context.MODE_PRIVATE).edit()
                        .putLong("hvileTil", System.currentTimeMillis() + CACHE_TTL_MS).apply()
                }
                throw e
            }
        }
    }

    private suspend fun collectSumsBySource(
        client: HealthConnectClient, range: TimeRangeFilter, proofType: String
    ): Map<String, Double> = when (proofType) {
        ProofFilter.ETASJER -> collectEtasjerSumsBySource(client, range)
        else -> collectSkrittSumsBySource(client, range)
    }

    private suspend fun readMaxSourceTotal(
        context: Context, client: HealthConnectClient, range: TimeRangeFilter, proofType: String
    ): Long {
        val prefs = context.getSharedPreferences("healthconnect", Context.MODE_PRIVATE)
        val sums = when {
            // The bareSum flag, once stored, keeps this device on aggregate totals for all later
            // reads.
            useSumOnly || prefs.getBoolean("bareSum", false) -> readMetricTotals(client, range, proofType)
            else -> try {
                collectSumsBySource(client, range, proofType)
            } catch (e: IllegalArgumentException) {
                Log.w("Melnevan", "Leser summen per kilde i stedet for målingene", e)
                // After an IllegalArgumentException from the raw read, the flag is saved so later
                // calls go straight to aggregates.
                prefs.edit().putBoolean("bareSum", true).apply()
                readMetricTotals(client, range, proofType)
            }
        }
        // Sources are not added together; phone 8000 and watch 9500 give 9500. No sources give 0,
        // and 12.7 floors truncate to 12.
        return sums.values.maxOrNull()?.toLong() ?: 0L
    }

    /**
     * Sum per kilde (pakkenavn) over alle sider, uten manuelt registrerte målinger.
     */
    private suspend fun collectEtasjerSumsBySource(
        client: HealthConnectClient, range: TimeRangeFilter
    ): Map<String, Double> {
        // Keyed by the data origin's package name, so records from one app add up across pages.
        val sums = mutableMapOf<String, Double>()
        var pageToken: String? = null
        // The first request has a null token; pages of up to 5,000 records are read until the
        // response carries no token.
        do {
            kallTeller++
            val response = client.readRecords(
                ReadRecordsRequest(
                    recordType = FloorsClimbedRecord::class,
                    timeRangeFilter = range,
                    pageSize = 5_000,
                    pageToken = pageToken
                )
            )
            response.records
                .filterIsInstance<FloorsClimbedRecord>()
                // Manuelt registrerte målinger telles ikke med.
                .filter { it.metadata.recordingMethod != Metadata.RECORDING_METHOD_MANUAL_ENTRY }
                .forEach { record ->
                    sums.merge(record.metadata.dataOrigin.packageName, record.floors, Double::plus)
                }
            // A null token ends the loop after this page.
            pageToken = response.pageToken
        } while (pageToken != null)
        return sums
    }

    private suspend fun collectSkrittSumsBySource(
        client: HealthConnectClient, range: TimeRangeFilter
    ): Map<String, Double> {
        // Same paging and manual-entry filter as for floors, with step counts widened to Double.
        val sums = mutableMapOf<String, Double>()
        var pageToken: String? = null
        do {
            kallTeller++
            val response = client.readRecords(
                ReadRecordsRequest(
                    recordType = StepsRecord::class,
                    timeRangeFilter = range,
                    pageSize = 5_000,
                    pageToken = pageToken
                )
            )
            response.records
                .filterIsInstance<StepsRecord>()
                // Manuelt registrerte målinger telles ikke med.
                .filter { it.metadata.recordingMethod != Metadata.RECORDING_METHOD_MANUAL_ENTRY }
                .forEach { record ->
                    sums.merge(record.metadata.dataOrigin.packageName, record.count.toDouble(), Double::plus)
                }
            pageToken = response.pageToken
        } while (pageToken != null)
        return sums
    }

    /**
     * Aggregert totalsum per kilde: først hentes kildene, så summen for hver av dem.
     */
    private suspend fun readMetricTotals(
        client: HealthConnectClient, range: TimeRangeFilter, proofType: String
    ): Map<String, Double> {
        val metric = when (proofType) {
            ProofFilter.ETASJER -> FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL
            else -> StepsRecord.COUNT_TOTAL
        }
        // The first aggregate uses an empty origin filter only to learn which origins hold data.
        kallTeller++
        val dataOrigins = client.aggregate(
            AggregateRequest(
                metrics = setOf(metric),
                timeRangeFilter = range,
                dataOriginFilter = emptySet()
            )
        ).dataOrigins

        return buildMap {
            // One aggregate per origin, so three origins mean four requests and kallTeller grows
            // by four.
            dataOrigins.forEach { origin ->
                kallTeller++
                val result = client.aggregate(
                    AggregateRequest(
                        metrics = setOf(metric),
                        timeRangeFilter = range,
                        dataOriginFilter = setOf(origin)
                    )
                )
                val raw = result[metric]
                // A missing or non-Number result counts as 0.0 for that origin.
                this[origin.packageName] = (raw as? Number)?.toDouble() ?: 0.0
            }
        }
    }

    /** Finnes det målinger de siste 30 dagene? */
    suspend fun hasRecords(context: Context, proofType: String): Boolean {
        // During a quota rest this answers true without a request, the same answer as the error
        // path.
        if (erKvoteValgt(context)) return true
        return try {
            kallTeller++
            val windowStart = Instant.now().minusSeconds(30L * 24 * 60 * 60)
            val recordType = when (proofType) {
                ProofFilter.ETASJER -> FloorsClimbedRecord::class
                else -> StepsRecord::class
            }
            val client = HealthConnectClient.getOrCreate(context)
            // The cast lets one request type serve either record class; pageSize 1 is enough
            // because only emptiness is checked.
            @Suppress("UNCHECKED_CAST")
            val response = client.readRecords(
                ReadRecordsRequest(
                    recordType = recordType as kotlin.reflect.KClass<Record>,
                    timeRangeFilter = TimeRangeFilter.after(windowStart),
                    pageSize = 1
                )
            )
            response.records.isNotEmpty()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Antar at data finnes ved feil
            true
        }
    }

    /**
     * Ved oppstart: oppdaterer fremdriften i pågående utfordringer med
     * `minStatus == "fullfort"` for typene appen har lesetilgang til.
     */
    suspend fun refreshOnStartup(context: Context) {
        if (healthConnectStatus(context) != HealthConnectClient.SDK_AVAILABLE) return
        if (erKvoteValgt(context)) return

        // Permissions are checked one type at a time; a failed check drops that type.
        val bareMedTilgang = listOf(ProofFilter.SKRITT, ProofFilter.ETASJER)
            .filter { hasPermission(context, it) }
            .toSet()
        if (bareMedTilgang.isEmpty()) return

        val utfordringer = MelnevanApi.getChallenges()
        // Only active challenges with a permitted type, period status "pagar" and minStatus
        // "fullfort" are refreshed.
        val berortUtfordringer = utfordringer.aktive
            .filter { it.bevistype in bareMedTilgang }
            .filter { it.periode?.status == "pagar" }
            .filter { it.minStatus == "fullfort" }

        for (u in berortUtfordringer) {
            try {
                // The status filter above needs a non-null periode, so the assertion holds for
                // every challenge in the list.
                val period = u.periode!!
                val sisteVerdi = fetchPeriodValue(context, period, u.bevistype)
                innsendFremdrift(u.id, u.bevistype, sisteVerdi, usikker = false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: FeilMeldingException) {
                // This error only skips the current challenge.
                continue
            } catch (e: ScreenException) {
                // ScreenException comes from an active quota rest, so the remaining challenges are
                // not tried.
                return
            } catch (e: Exception) {
                CrashReportSender.reportCrash(
                    "Health Connect: oppdatering ved oppstart (${u.bevistype}, $kallTeller kall)", e
                )
                // fetchPeriodValue has already started the rest, so the loop stops; other errors
                // move on to the next challenge.
                if (erKvoteFeil(e)) break
            }
        }
    }
}

/**
 * These strings are compared directly with bevistype and proofType values.
 */
private object ProofFilter {
    const val SKRITT = "skritt"
    const val ETASJER = "etasjer"
}
