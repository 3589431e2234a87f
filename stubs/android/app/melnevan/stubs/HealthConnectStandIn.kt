/*
 * Stands in for Health Connect, the health data service of the phone (the app
 * com.google.android.apps.healthdata, or the platform's on Android 14+) that holds the steps and floors
 * other apps and watches record, and shows the screen where the user grants read access. It can't run
 * under Robolectric, where HealthConnectClient.getSdkStatus answers unavailable.
 *
 * src/test/resources/robolectric.properties installs it for the tests and the start: the package
 * androidx.health.connect.client is instrumented, and two shadows stand where the app asks for it, so
 * the app's own calls reach it unchanged:
 *   HealthConnectClient.getSdkStatus / getOrCreate    (HealthConnectStandIn, on the client's companion)
 *   PermissionController.createRequestPermissionResultContract    (PermissionScreenStandIn)
 * The client answers getGrantedPermissions with what the user granted on the permission screen since
 * the start or the last reset(), and readRecords with the StepsRecord / FloorsClimbedRecord entries that
 * lie in the time range, in pages. What the app never calls throws; aggregate too, which the app calls
 * only on Android 13 and older or after readRecords refused with IllegalArgumentException.
 *
 * Settings (system properties, read at each call):
 *   melnevan.health.status   getSdkStatus's answer: 3 available (default), 2 update needed, 1 unavailable.
 *   melnevan.health.answer   the user's answer on the permission screen: "grant" (default: all that
 *                            was asked) or "deny" (nothing).
 *   melnevan.health.steps    the step records, "day:count[:source]" separated by commas, e.g.
 *                            "2025-06-01:8000,2025-06-02:4500:com.example.watch".
 *   melnevan.health.floors   the floor records, in the same form.
 * A record lies from 12:00 to 13:00 of its day in the JVM's time zone, recorded automatically by the
 * app named by source (default app.melnevan.stubs.health).
 */
package app.melnevan.stubs

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.IntervalRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ChangesTokenRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.response.ReadRecordsResponse
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.reflect.KClass
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "androidx.health.connect.client.HealthConnectClient\$Companion", isInAndroidSdk = false)
class HealthConnectStandIn {
    @Implementation
    fun getSdkStatus(context: Context, providerPackageName: String): Int =
        System.getProperty(STATUS)?.toInt() ?: HealthConnectClient.SDK_AVAILABLE

    @Implementation
    fun getOrCreate(context: Context, providerPackageName: String): HealthConnectClient =
        StandInClient

    companion object {
        const val STATUS = "melnevan.health.status"
        const val ANSWER = "melnevan.health.answer"
        const val STEPS = "melnevan.health.steps"
        const val FLOORS = "melnevan.health.floors"
        private const val SOURCE = "app.melnevan.stubs.health"

        internal val granted = mutableSetOf<String>()

        /** Forgets what the user granted, as a new install would, and the settings. Call after each test. */
        @JvmStatic
        fun reset() {
            granted.clear()
            listOf(STATUS, ANSWER, STEPS, FLOORS).forEach { System.clearProperty(it) }
        }

        internal fun records(type: KClass<*>): List<IntervalRecord> = when (type) {
            StepsRecord::class -> parse(STEPS) { start, end, count, metadata ->
                StepsRecord(start, null, end, null, count, metadata)
            }
            FloorsClimbedRecord::class -> parse(FLOORS) { start, end, count, metadata ->
                FloorsClimbedRecord(start, null, end, null, count.toDouble(), metadata)
            }
            else -> throw UnsupportedOperationException("Stand-in holds only steps and floors, not ${type.simpleName}")
        }

        private fun parse(setting: String, make: (Instant, Instant, Long, Metadata) -> IntervalRecord) =
            System.getProperty(setting).orEmpty().split(",").filter { it.isNotBlank() }.mapIndexed { i, entry ->
                val parts = entry.trim().split(":")
                val start = LocalDate.parse(parts[0]).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()
                val end = start.plusSeconds(3600)
                val metadata = Metadata(
                    recordingMethod = Metadata.RECORDING_METHOD_AUTOMATICALLY_RECORDED,
                    id = "$setting-$i",
                    dataOrigin = DataOrigin(parts.getOrElse(2) { SOURCE }),
                    lastModifiedTime = end,
                    clientRecordId = null,
                    clientRecordVersion = 0,
                    device = null,
                )
                make(start, end, parts[1].toLong(), metadata)
            }
    }
}

@Implements(className = "androidx.health.connect.client.PermissionController\$Companion", isInAndroidSdk = false)
class PermissionScreenStandIn {
    @Implementation
    fun createRequestPermissionResultContract(providerPackageName: String): ActivityResultContract<Set<String>, Set<String>> =
        PermissionScreen
}

/** The permission screen: it answers at once, so no activity is started. */
private object PermissionScreen : ActivityResultContract<Set<String>, Set<String>>() {
    override fun getSynchronousResult(context: Context, input: Set<String>): SynchronousResult<Set<String>> {
        val answer = if (System.getProperty(HealthConnectStandIn.ANSWER, "grant") == "grant") input else emptySet()
        HealthConnectStandIn.granted += answer
        return SynchronousResult(answer)
    }

    override fun createIntent(context: Context, input: Set<String>): Intent = notCalled()

    override fun parseResult(resultCode: Int, intent: Intent?): Set<String> = notCalled()
}

private object StandInClient : HealthConnectClient, PermissionController {
    override val permissionController: PermissionController get() = this

    override suspend fun getGrantedPermissions(): Set<String> = HealthConnectStandIn.granted.toSet()

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T : Record> readRecords(request: ReadRecordsRequest<T>): ReadRecordsResponse<T> {
        val inRange = HealthConnectStandIn.records(request.recordType).filter { within(it, request.timeRangeFilter) }
        val from = request.pageToken?.toInt() ?: 0
        val next = (from + request.pageSize).takeIf { it < inRange.size }
        return ReadRecordsResponse(inRange.drop(from).take(request.pageSize) as List<T>, next?.toString())
    }

    private fun within(record: IntervalRecord, range: TimeRangeFilter) =
        range.startTime?.let { !record.startTime.isBefore(it) } != false &&
            range.endTime?.let { !record.endTime.isAfter(it) } != false

    override suspend fun revokeAllPermissions() = notCalled()
    override suspend fun insertRecords(records: List<Record>) = notCalled()
    override suspend fun updateRecords(records: List<Record>) = notCalled()
    override suspend fun deleteRecords(
        recordType: KClass<out Record>,
        recordIdsList: List<String>,
        clientRecordIdsList: List<String>,
    ) = notCalled()
    override suspend fun deleteRecords(recordType: KClass<out Record>, timeRangeFilter: TimeRangeFilter) = notCalled()
    override suspend fun <T : Record> readRecord(recordType: KClass<T>, recordId: String) = notCalled()
    override suspend fun aggregate(request: AggregateRequest) = notCalled()
    override suspend fun aggregateGroupByDuration(request: AggregateGroupByDurationRequest) = notCalled()
    override suspend fun aggregateGroupByPeriod(request: AggregateGroupByPeriodRequest) = notCalled()
    override suspend fun getChangesToken(request: ChangesTokenRequest) = notCalled()
    override suspend fun getChanges(changesToken: String) = notCalled()
}

private fun notCalled(): Nothing = throw UnsupportedOperationException("The app never calls this of Health Connect")
