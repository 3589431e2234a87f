/*
 * Adapts one stored object, held in the untyped delegate field, to many unrelated interfaces. Most
 * methods cast delegate to the type they need and then forward to it or read from it, so which
 * methods can run depends on what the chosen constructor stored, and a mismatched cast throws. The
 * health paths (granted permissions, record reads, aggregation) work the same way: each submits a
 * ClientTask to a ServiceClient, awaits the result, rethrows any RemoteException as a local copy,
 * and converts the reply into app types. readRecords picks one entry class per type-name string.
 * The track-label helpers build text from a TrackFormat and Resources strings, joined by
 * joinNonEmpty. The rest forward muxing, layout measurement, fragment results, capture-session
 * failures and Parcel writes to the delegate.
 */
package app.health

import android.content.Context
import android.content.res.Resources
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.media.MediaCodec
import android.os.Build
import android.os.DeadObjectException
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.os.TransactionTooLargeException
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.health.platform.client.proto.C_2
import androidx.health.platform.client.proto.F0_2
import androidx.health.platform.client.proto.G0_2
import androidx.health.platform.client.proto.m_2
import androidx.health.platform.client.proto.r_2
import androidx.health.platform.client.proto.s0_2

import aggregate.AggregationOutcome
import binding.ParcelWriter
import callbacks.CompletionCallback
import camera.CameraTraits
import capture.CaptureSessionState
import capture.StateNames
import checks.Requirements
import common.ColorSpec
import common.DebugViewSource
import common.MetadataEntry
import common.MimeTypeUtil
import common.TrackFormat
import concurrent.SameThreadExecutor
import convert.Conversions
import core.ValueFactory
import device.DeviceQuirkList
import effect.CompositorSettings
import effect.FrameEffect
import effect.FrameProcessorFactory
import effect.PresentationEffect
import fragment.FragmentCoordinator
import fragment.HostedFragment
import fragment.LaunchRequest
import health.HealthClient
import health.PermissionCallbacks
import layout.BoundsCallback
import layout.ItemLayoutParams
import layout.LayoutController
import meta.SourceApp
import mux.SampleMuxer
import mux.SampleMuxerException
import output.OutputConfig
import permission.PermissionCatalog
import query.AggregateQuery
import query.ReadQuery
import quirks.OptionSet
import quirks.QuirkSet
import ranges.DefaultRanges
import ranges.ProfileRanges
import records.*
import render.RendererFactory
import requests.ReadRangeRequest
import response.RecordsPage
import result.ActivityOutcome
import result.OutcomeCallback
import support.AsyncSupport
import tasks.ClientTask
import textsize.PackedUnit
import textsize.UnitType
import track.TrackToken
import units.*
import util.PlatformUtil

import java.nio.ByteBuffer
import java.time.Instant
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

import app.melnevan.ui.AggregateRequests
import app.melnevan.ui.Logging
import app.melnevan.ui.ProtoValues
import app.melnevan.ui.ReadRequests

class DelegatingAdapter : SampleMuxer, MediaHandler, FrameGraphFactory, RendererFactory, BoundsCallback,
    OutcomeCallback, CompletionCallback, HealthClient, PermissionCallbacks, ParcelWriter {
    /**
     * Read by most methods. The constructor decides its runtime type, and each method casts it to
     * the single type it needs, so one instance serves only the roles that match the stored
     * object. When it is null, as after the no-arg constructor, a cast to a non-null type throws.
     */
    var delegate: Any? = null

    /**
     * Stores any object as the delegate with no check; the methods called later decide which type
     * it must have.
     */
    constructor(o: Any?) {
        this.delegate = o
    }

    /**
     * Delegate for the label helpers (getAccessibilityLabel, joinNonEmpty, getTrackDescription),
     * which cast it to Resources.
     */
    constructor(resources: Resources) {
        this.delegate = resources
    }

    /**
     * Picks a quirk from the given set by i. The value 18 stores the
     * CaptureSessionOnClosedNotCalledQuirk itself; any other value stores the field a of the
     * AeFpsRangeLegacyQuirk. Either lookup may give null, and then the delegate is null, because
     * the ?. before a keeps a missing quirk from throwing.
     */
    constructor(quirks: QuirkSet, i: Int) {
        when (i) {
            18 -> this.delegate =
                quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java) as CaptureSessionOnClosedNotCalledQuirk?
            else -> {
                val quirk = quirks.get(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?
                this.delegate = quirk?.a
            }
        }
    }

    /**
     * i picks the delegate: 21 stores a new OptionSet(26, false), 22 stores a new empty
     * CopyOnWriteArrayList, and any other value stores the ExtraCroppingQuirk from
     * DeviceQuirkList.all, which may be null.
     */
    constructor(i: Int) {
        when (i) {
            21 -> this.delegate = OptionSet(26, false)
            22 -> this.delegate = CopyOnWriteArrayList<Any>()
            else -> this.delegate =
                DeviceQuirkList.all.get(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
        }
    }

    /**
     * Leaves delegate null, so only methods that never read it, such as getStartEdge, getEndEdge
     * and asCallbacks, can be used.
     */
    constructor()

    /**
     * Outer end edge of a child: its right coordinate plus the decoration inset and the right
     * margin from its ItemLayoutParams. For example, right 100, inset 4 and margin 8 give 112. The
     * layout params must be ItemLayoutParams or the cast throws.
     */
    override fun getEndEdge(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return view.right + (view.layoutParams as ItemLayoutParams).decorInsets.right + layoutParams.rightMargin
    }

    /**
     * Asks the service which catalog permissions are granted and returns the names it reports. One
     * request value is built per PermissionCatalog.all entry, the values are gathered into a set,
     * and the set is sent in a ClientTask with the value 4. The awaited result is mapped back to
     * strings with q(), so the returned set can be smaller than the catalog.
     */
    override suspend fun getGrantedPermissions(): Set<String> {
        val granted = try {
            val client = this.delegate as ServiceClient
            // For each permission the builder runs in this order: r() creates it, c() is called on
            // it, the name goes in through s0_2.p on its R field, and a() produces the value added
            // to the set.
            val requested = PermissionCatalog.all.map { permission ->
                val builder = s0_2.r()
                builder.c()
                s0_2.p(builder.R as s0_2, permission)
                builder.a() as s0_2
            }.toSet()
            // Math.min(1, 5) always evaluates to 1, the same first argument that readRecords and
            // aggregate pass to execute.
            val future = client.execute(Math.min(1, 5), ClientTask(client, 4, requested))
            // Suspends until the future completes; a RemoteException raised while submitting or
            // waiting is caught just below.
            val result = AsyncSupport.awaitResult(future) as Iterable<s0_2>
            result.map { it.q() }.toSet()
        } catch (e: RemoteException) {
            // Re-create the remote exception locally, keeping its type, so the caller gets a local stack trace
            val rethrown = if (e is DeadObjectException) {
                DeadObjectException(e.message)
            } else if (e is TransactionTooLargeException) {
                TransactionTooLargeException(e.message)
            } else {
                RemoteException(e.message)
            }
            // initCause attaches the service-side exception as the cause, so its trace stays
            // reachable. This works because the new exception has no cause yet, and initCause can
            // be set only once.
            rethrown.initCause(e)
            throw rethrown
        }
        // Logged only after a successful call. With 3 names returned and 12 catalog entries, the
        // message reads "Granted 3 out of 12 permissions."
        AsyncSupport.logDebug(
            "HealthConnectClient",
            "Granted " + granted.size + " out of " + PermissionCatalog.all.size + " permissions."
        )
        return granted
    }

    /**
     * Reads one page of records. The query is converted with ReadRequests.toProto, wrapped in a
     * ReadRangeRequest and sent in a ClientTask with the value 6. The awaited G0_2 reply is turned
     * into entry objects, which are paired with the value of proto.q() in a RecordsPage.
     */
    override suspend fun readRecords(request: ReadQuery): RecordsPage {
        val proto = try {
            val client = this.delegate as ServiceClient
            val requestProto = ReadRequests.toProto(request)
            val rangeRequest = ReadRangeRequest(requestProto)
            val future = client.execute(1, ClientTask(client, 6, rangeRequest))
            AsyncSupport.awaitResult(future) as G0_2
        } catch (e: RemoteException) {
            // Same local copy as in getGrantedPermissions, with the subtype checks ahead of the
            // plain case.
            val rethrown = if (e is DeadObjectException) {
                DeadObjectException(e.message)
            } else if (e is TransactionTooLargeException) {
                TransactionTooLargeException(e.message)
            } else {
                RemoteException(e.message)
            }
            rethrown.initCause(e)
            throw rethrown
        }
        // Each element of proto.p() is converted according to the string from dataPoint.s().r().
        // The matching branch reads named fields through ProtoValues and builds one entry, and
        // each branch fixes its own unit. An unmatched name throws, which fails the whole page
        // rather than skipping that element.
        val records = proto.p().map { dataPoint ->
            when (dataPoint.s().r()) {
                "Height" -> {
                    // Height arrives as a plain double and is read as metres.
                    val height = ProtoValues.doubleValue(dataPoint, "height")
                    val length = LengthFactory.meters(height)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    HeightEntry(time, zoneOffset, length, metadata)
                }

                "BasalMetabolicRate" -> {
                    // bmr is taken as kilocalories per day.
                    val bmr = ProtoValues.doubleValue(dataPoint, "bmr")
                    val power = PowerValue(bmr, PowerUnit.KILOCALORIES_PER_DAY)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    BasalMetabolicRateEntry(time, zoneOffset, power, metadata)
                }

                "MenstruationPeriod" -> {
                    // Interval records read their start and end instants and offsets separately;
                    // this record type carries no other value.
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    MenstruationPeriodEntry(startTime, startZoneOffset, endTime, endZoneOffset, metadata)
                }

                "HeartRateSeries" -> {
                    // Series records take their samples from dataPoint.y(), and each sample time
                    // is epoch milliseconds from value.p().
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val samples = dataPoint.y().map { value ->
                        val sampleTime = Instant.ofEpochMilli(value.p())
                        // A sample without a "bpm" value gets 0 instead of being dropped, so the
                        // sample list always has the same length as y().
                        val bpmValue = value.q()["bpm"] as C_2?
                        val bpm = if (bpmValue != null) bpmValue.t() else 0L
                        HeartRateSample(sampleTime, bpm)
                    }
                    val metadata = ProtoValues.metadata(dataPoint)
                    HeartRateSeriesEntry(startTime, startZoneOffset, endTime, endZoneOffset, samples, metadata)
                }

                "Vo2Max" -> {
                    val vo2 = ProtoValues.doubleValue(dataPoint, "vo2")
                    // measurementMethod is looked up by name in Vo2MaxEntry.measurementMethods
                    // through ProtoValues.enumValue; the other enum-like fields below follow the
                    // same pattern with their own tables.
                    val method = ProtoValues.enumValue(dataPoint, "measurementMethod", Vo2MaxEntry.measurementMethods)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    Vo2MaxEntry(time, zoneOffset, metadata, vo2, method)
                }

                "Weight" -> {
                    val weight = ProtoValues.doubleValue(dataPoint, "weight")
                    val mass = MassFactory.kilograms(weight)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    WeightEntry(time, zoneOffset, mass, metadata)
                }

                "HeartRateVariabilityRmssd" -> {
                    // Values are clamped to the range 1..200
                    val raw = ProtoValues.doubleValue(dataPoint, "heartRateVariability")
                    // Trace: raw 0.5 keeps 1.0; raw 250 passes the first test, sets 200.0 and
                    // fails the second; raw 42 passes both and is read again as 42. Each
                    // comparison reads the field afresh through doubleValue. A NaN passes both
                    // negated tests and comes through unchanged.
                    var clamped = 1.0
                    if (!(raw < 1.0)) {
                        val upper = ProtoValues.doubleValue(dataPoint, "heartRateVariability")
                        clamped = 200.0
                        if (!(upper > 200.0)) {
                            clamped = ProtoValues.doubleValue(dataPoint, "heartRateVariability")
                        }
                    }
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    HeartRateVariabilityEntry(time, zoneOffset, clamped, metadata)
                }

                "LeanBodyMass" -> {
                    val massValue = ProtoValues.doubleValue(dataPoint, "mass")
                    val mass = MassFactory.kilograms(massValue)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    LeanBodyMassEntry(time, zoneOffset, mass, metadata)
                }

                "SexualActivity" -> {
                    // SexualActivityEntry takes protection and metadata before time and offset,
                    // unlike the measurement entries above, so argument order differs per entry
                    // class.
                    val protection = ProtoValues.enumValue(dataPoint, "protectionUsed", SexualActivityEntry.protectionOptions)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    SexualActivityEntry(protection, metadata, time, zoneOffset)
                }

                "TotalCaloriesBurned" -> {
                    // energy is read as kilocalories, the same as in ActiveCaloriesBurned below.
                    val energyValue = ProtoValues.doubleValue(dataPoint, "energy")
                    val energy = EnergyFactory.kilocalories(energyValue)
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    TotalCaloriesEntry(startTime, startZoneOffset, endTime, endZoneOffset, energy, metadata)
                }

                "BloodPressure" -> {
                    // Systolic and diastolic are read as separate doubles and wrapped one by one;
                    // body position and location are both table lookups.
                    val systolicValue = ProtoValues.doubleValue(dataPoint, "systolic")
                    val systolic = PressureValue(systolicValue)
                    val diastolicValue = ProtoValues.doubleValue(dataPoint, "diastolic")
                    val diastolic = PressureValue(diastolicValue)
                    val bodyPosition = ProtoValues.enumValue(dataPoint, "bodyPosition", BloodPressureEntry.bodyPositions)
                    val location =
                        ProtoValues.enumValue(dataPoint, "measurementLocation", BloodPressureEntry.measurementLocations)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    BloodPressureEntry(time, zoneOffset, metadata, systolic, diastolic, bodyPosition, location)
                }

                "SpeedSeries" -> {
                    // Speed samples are read with seriesDouble and converted as metres per second.
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val samples = dataPoint.y().map { value ->
                        val sampleTime = Instant.ofEpochMilli(value.p())
                        val speedValue = ProtoValues.seriesDouble(value, "speed")
                        val speed = VelocityFactory.metersPerSecond(speedValue)
                        SpeedSample(sampleTime, speed)
                    }
                    val metadata = ProtoValues.metadata(dataPoint)
                    SpeedSeriesEntry(startTime, startZoneOffset, endTime, endZoneOffset, samples, metadata)
                }

                "BodyWaterMass" -> {
                    val massValue = ProtoValues.doubleValue(dataPoint, "mass")
                    val mass = MassFactory.kilograms(massValue)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    BodyWaterMassEntry(time, zoneOffset, mass, metadata)
                }

                "OxygenSaturation" -> {
                    // percentage is wrapped as given, with no scaling; BodyFat does the same.
                    val percentage = ProtoValues.doubleValue(dataPoint, "percentage")
                    val percent = PercentValue(percentage)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    OxygenSaturationEntry(time, zoneOffset, percent, metadata)
                }

                "MindfulnessSession" -> {
                    // title and notes come from stringValue, as in ActivitySession and
                    // SleepSession.
                    val sessionType = ProtoValues.enumValue(dataPoint, "sessionType", MindfulnessEntry.sessionTypes)
                    val title = ProtoValues.stringValue(dataPoint, "title")
                    val notes = ProtoValues.stringValue(dataPoint, "notes")
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    MindfulnessEntry(
                        startTime, startZoneOffset, endTime, endZoneOffset, metadata, sessionType, title, notes
                    )
                }

                "OvulationTest" -> {
                    // OvulationTestEntry, like SexualActivityEntry and MenstruationEntry, takes
                    // its value and metadata before time and offset.
                    val result = ProtoValues.enumValue(dataPoint, "result", OvulationTestEntry.results)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    OvulationTestEntry(result, metadata, time, zoneOffset)
                }

                "BloodGlucose" -> {
                    // The glucose level is fixed to millimoles per litre; mealType uses the shared
                    // MealTypes.byName table, which Nutrition uses too.
                    val levelValue = ProtoValues.doubleValue(dataPoint, "level")
                    val level = GlucoseLevel(levelValue, GlucoseUnit.MILLIMOLES_PER_LITER)
                    val specimenSource =
                        ProtoValues.enumValue(dataPoint, "specimenSource", BloodGlucoseEntry.specimenSources)
                    val mealType = ProtoValues.enumValue(dataPoint, "mealType", MealTypes.byName)
                    val relationToMeal =
                        ProtoValues.enumValue(dataPoint, "relationToMeal", BloodGlucoseEntry.mealRelations)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    BloodGlucoseEntry(time, zoneOffset, metadata, level, specimenSource, mealType, relationToMeal)
                }

                "Steps" -> {
                    // count is read as a long, while floors in FloorsClimbed stays a double.
                    val count = ProtoValues.longValue(dataPoint, "count")
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    StepsEntry(startTime, startZoneOffset, endTime, endZoneOffset, count, metadata)
                }

                "ActiveCaloriesBurned" -> {
                    val energyValue = ProtoValues.doubleValue(dataPoint, "energy")
                    val energy = EnergyFactory.kilocalories(energyValue)
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    ActiveCaloriesEntry(startTime, startZoneOffset, endTime, endZoneOffset, energy, metadata)
                }

                "BasalBodyTemperature" -> {
                    // Temperatures go through ValueFactory.celsius; location uses
                    // TemperatureLocations.byName, which BodyTemperature shares.
                    val temperature = ValueFactory.celsius(ProtoValues.doubleValue(dataPoint, "temperature"))
                    val location =
                        ProtoValues.enumValue(dataPoint, "measurementLocation", TemperatureLocations.byName)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    BasalBodyTemperatureEntry(time, zoneOffset, metadata, temperature, location)
                }

                "Menstruation" -> {
                    val flow = ProtoValues.enumValue(dataPoint, "flow", MenstruationEntry.flows)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    MenstruationEntry(flow, metadata, time, zoneOffset)
                }

                "Distance" -> {
                    // distance is in metres, as are height and elevation.
                    val distanceValue = ProtoValues.doubleValue(dataPoint, "distance")
                    val distance = LengthFactory.meters(distanceValue)
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    DistanceEntry(startTime, startZoneOffset, endTime, endZoneOffset, distance, metadata)
                }

                "CervicalMucus" -> {
                    val texture = ProtoValues.enumValue(dataPoint, "texture", CervicalMucusEntry.textures)
                    val amount = ProtoValues.enumValue(dataPoint, "amount", CervicalMucusEntry.amounts)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    CervicalMucusEntry(time, zoneOffset, metadata, texture, amount)
                }

                "SkinTemperature" -> {
                    // baseline is optional: a missing entry in the E() map gives null rather than
                    // a default.
                    val baselineValue = dataPoint.E()["baseline"] as C_2?
                    val baseline = if (baselineValue != null) ValueFactory.celsius(baselineValue.r()) else null
                    val location = ProtoValues.enumValue(dataPoint, "measurementLocation", SkinTemperatureEntry.locations)
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    // deltas come from the B() map; without that entry the list is empty.
                    val deltasProto = dataPoint.B()["deltas"] as r_2?
                    val deltas = if (deltasProto != null) ProtoValues.skinTemperatureDeltas(deltasProto) else emptyList()
                    val metadata = ProtoValues.metadata(dataPoint)
                    SkinTemperatureEntry(
                        startTime, startZoneOffset, endTime, endZoneOffset, metadata, deltas, baseline, location
                    )
                }

                "RestingHeartRate" -> {
                    val bpm = ProtoValues.longValue(dataPoint, "bpm")
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    RestingHeartRateEntry(time, zoneOffset, bpm, metadata)
                }

                "FloorsClimbed" -> {
                    val floors = ProtoValues.doubleValue(dataPoint, "floors")
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    FloorsClimbedEntry(startTime, startZoneOffset, endTime, endZoneOffset, floors, metadata)
                }

                "RespiratoryRate" -> {
                    val rate = ProtoValues.doubleValue(dataPoint, "rate")
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    RespiratoryRateEntry(time, zoneOffset, rate, metadata)
                }

                "Hydration" -> {
                    // volume is fixed to litres.
                    val volumeValue = ProtoValues.doubleValue(dataPoint, "volume")
                    val volume = VolumeValue(volumeValue, VolumeUnit.LITERS)
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    HydrationEntry(startTime, startZoneOffset, endTime, endZoneOffset, volume, metadata)
                }

                "StepsCadenceSeries" -> {
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val samples = dataPoint.y().map { value ->
                        val sampleTime = Instant.ofEpochMilli(value.p())
                        // StepsCadenceSample and CyclingCadenceSample take the value before the
                        // time, the reverse of the speed, heart-rate and power samples.
                        val rate = ProtoValues.seriesDouble(value, "rate")
                        StepsCadenceSample(rate, sampleTime)
                    }
                    val metadata = ProtoValues.metadata(dataPoint)
                    StepsCadenceEntry(startTime, startZoneOffset, endTime, endZoneOffset, samples, metadata)
                }

                "IntermenstrualBleeding" -> {
                    // Only time, offset and metadata are read, because this type has no value
                    // field.
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    IntermenstrualBleedingEntry(time, zoneOffset, metadata)
                }

                "ElevationGained" -> {
                    val elevationValue = ProtoValues.doubleValue(dataPoint, "elevation")
                    val elevation = LengthFactory.meters(elevationValue)
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    ElevationGainedEntry(startTime, startZoneOffset, endTime, endZoneOffset, elevation, metadata)
                }

                "WheelchairPushes" -> {
                    val count = ProtoValues.longValue(dataPoint, "count")
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    WheelchairPushesEntry(startTime, startZoneOffset, endTime, endZoneOffset, count, metadata)
                }

                "CyclingPedalingCadenceSeries" -> {
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val samples = dataPoint.y().map { value ->
                        val sampleTime = Instant.ofEpochMilli(value.p())
                        val rpm = ProtoValues.seriesDouble(value, "rpm")
                        CyclingCadenceSample(rpm, sampleTime)
                    }
                    val metadata = ProtoValues.metadata(dataPoint)
                    CyclingCadenceEntry(startTime, startZoneOffset, endTime, endZoneOffset, samples, metadata)
                }

                "ActivitySession" -> {
                    val activityType =
                        ProtoValues.enumValue(dataPoint, "activityType", ActivitySessionEntry.activityTypes)
                    val title = ProtoValues.stringValue(dataPoint, "title")
                    val notes = ProtoValues.stringValue(dataPoint, "notes")
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    // Segments, laps and route are read from the B() map; a missing key gives an
                    // empty list for segments and for laps.
                    val segmentsProto = dataPoint.B()["segments"] as r_2?
                    val segments = if (segmentsProto != null) {
                        segmentsProto.q().map { value ->
                            val segmentStart = Instant.ofEpochMilli(value.q())
                            val segmentEnd = Instant.ofEpochMilli(value.p())
                            // A missing type or reps becomes 0. The long from t() is narrowed with
                            // toInt, so values outside the Int range wrap around.
                            val typeValue = value.r()["type"] as C_2?
                            val segmentType = typeValue?.t()?.toInt() ?: 0
                            val repsValue = value.r()["reps"] as C_2?
                            val repetitions = if (repsValue != null) repsValue.t().toInt() else 0
                            SessionSegment(segmentStart, segmentEnd, segmentType, repetitions)
                        }
                    } else {
                        emptyList()
                    }
                    val lapsProto = dataPoint.B()["laps"] as r_2?
                    val laps = if (lapsProto != null) {
                        lapsProto.q().map { value ->
                            val lapStart = Instant.ofEpochMilli(value.q())
                            val lapEnd = Instant.ofEpochMilli(value.p())
                            // A lap without a length keeps a null length.
                            val lengthValue = value.r()["length"] as C_2?
                            val length = if (lengthValue != null) LengthFactory.meters(lengthValue.r()) else null
                            SessionLap(lapStart, lapEnd, length)
                        }
                    } else {
                        emptyList()
                    }
                    val routeProto = dataPoint.B()["route"] as r_2?
                    val route = if (routeProto != null) {
                        // A missing latitude or longitude defaults to 0.0, while altitude and both
                        // accuracies stay null when absent.
                        val points = routeProto.q().map { value ->
                            val pointTime = Instant.ofEpochMilli(value.q())
                            val latitudeValue = value.r()["latitude"] as C_2?
                            val latitude = if (latitudeValue != null) latitudeValue.r() else 0.0
                            val longitudeValue = value.r()["longitude"] as C_2?
                            val longitude = if (longitudeValue != null) longitudeValue.r() else 0.0
                            val altitudeValue = value.r()["altitude"] as C_2?
                            val altitude = if (altitudeValue != null) LengthFactory.meters(altitudeValue.r()) else null
                            val horizontalValue = value.r()["horizontal_accuracy"] as C_2?
                            val horizontalAccuracy =
                                if (horizontalValue != null) LengthFactory.meters(horizontalValue.r()) else null
                            val verticalValue = value.r()["vertical_accuracy"] as C_2?
                            val verticalAccuracy =
                                if (verticalValue != null) LengthFactory.meters(verticalValue.r()) else null
                            RoutePoint(pointTime, latitude, longitude, horizontalAccuracy, verticalAccuracy, altitude)
                        }
                        RouteData(Route(points))
                    } else {
                        // With no route list, the hasRoute flag from the E() map chooses between
                        // WithheldRoute and MissingRoute; a missing flag counts as false.
                        val hasRoute = dataPoint.E()["hasRoute"] as C_2?
                        if (hasRoute != null && hasRoute.p()) WithheldRoute(6) else MissingRoute(6)
                    }
                    // The final constructor argument is always null on this path.
                    ActivitySessionEntry(
                        startTime, startZoneOffset, endTime, endZoneOffset, metadata, activityType, title, notes,
                        segments, laps, route, null
                    )
                }

                "BodyTemperature" -> {
                    val temperature = ValueFactory.celsius(ProtoValues.doubleValue(dataPoint, "temperature"))
                    val location =
                        ProtoValues.enumValue(dataPoint, "measurementLocation", TemperatureLocations.byName)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    BodyTemperatureEntry(time, zoneOffset, metadata, temperature, location)
                }

                "BodyFat" -> {
                    val percentage = ProtoValues.doubleValue(dataPoint, "percentage")
                    val percent = PercentValue(percentage)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    BodyFatEntry(time, zoneOffset, percent, metadata)
                }

                "Nutrition" -> {
                    // Each nutrient is optional and stays null when its key is missing from E().
                    // Masses go through MassFactory.grams up to folicAcid and through
                    // Conversions.grams from iodine on; both calorie fields go through
                    // EnergyFactory.kilocalories.
                    val biotin = (dataPoint.E()["biotin"] as C_2?)?.let { MassFactory.grams(it.r()) }
                    val caffeine = (dataPoint.E()["caffeine"] as C_2?)?.let { MassFactory.grams(it.r()) }
                    val calcium = (dataPoint.E()["calcium"] as C_2?)?.let { MassFactory.grams(it.r()) }
                    val calories = (dataPoint.E()["calories"] as C_2?)?.let { EnergyFactory.kilocalories(it.r()) }
                    val caloriesFromFat =
                        (dataPoint.E()["caloriesFromFat"] as C_2?)?.let { EnergyFactory.kilocalories(it.r()) }
                    val chloride = (dataPoint.E()["chloride"] as C_2?)?.let { MassFactory.grams(it.r()) }
                    val cholesterol = (dataPoint.E()["cholesterol"] as C_2?)?.let { MassFactory.grams(it.r()) }
                    val chromium = (dataPoint.E()["chromium"] as C_2?)?.let { MassFactory.grams(it.r()) }
                    val copper = (dataPoint.E()["copper"] as C_2?)?.let { MassFactory.grams(it.r()) }
                    val dietaryFiber = (dataPoint.E()["dietaryFiber"] as C_2?)?.let { MassFactory.grams(it.r()) }
                    val folate = (dataPoint.E()["folate"] as C_2?)?.let { MassFactory.grams(it.r()) }
                    val folicAcid = (dataPoint.E()["folicAcid"] as C_2?)?.let { MassFactory.grams(it.r()) }
                    val iodine = (dataPoint.E()["iodine"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val iron = (dataPoint.E()["iron"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val magnesium = (dataPoint.E()["magnesium"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val manganese = (dataPoint.E()["manganese"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val molybdenum = (dataPoint.E()["molybdenum"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val monounsaturatedFat =
                        (dataPoint.E()["monounsaturatedFat"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val niacin = (dataPoint.E()["niacin"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val pantothenicAcid =
                        (dataPoint.E()["pantothenicAcid"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val phosphorus = (dataPoint.E()["phosphorus"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val polyunsaturatedFat =
                        (dataPoint.E()["polyunsaturatedFat"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val potassium = (dataPoint.E()["potassium"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val protein = (dataPoint.E()["protein"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val riboflavin = (dataPoint.E()["riboflavin"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val saturatedFat = (dataPoint.E()["saturatedFat"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val selenium = (dataPoint.E()["selenium"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val sodium = (dataPoint.E()["sodium"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val sugar = (dataPoint.E()["sugar"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val thiamin = (dataPoint.E()["thiamin"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val totalCarbohydrate =
                        (dataPoint.E()["totalCarbohydrate"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val totalFat = (dataPoint.E()["totalFat"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val transFat = (dataPoint.E()["transFat"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val unsaturatedFat =
                        (dataPoint.E()["unsaturatedFat"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val vitaminA = (dataPoint.E()["vitaminA"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val vitaminB12 = (dataPoint.E()["vitaminB12"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val vitaminB6 = (dataPoint.E()["vitaminB6"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val vitaminC = (dataPoint.E()["vitaminC"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val vitaminD = (dataPoint.E()["vitaminD"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val vitaminE = (dataPoint.E()["vitaminE"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val vitaminK = (dataPoint.E()["vitaminK"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val zinc = (dataPoint.E()["zinc"] as C_2?)?.let { Conversions.grams(it.r()) }
                    val mealType = ProtoValues.enumValue(dataPoint, "mealType", MealTypes.byName)
                    val name = ProtoValues.stringValue(dataPoint, "name")
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    // The constructor takes the nutrients by position, ending with name and
                    // mealType, so the argument list must keep exactly this order.
                    NutritionEntry(
                        startTime, startZoneOffset, endTime, endZoneOffset, metadata, biotin, caffeine, calcium,
                        calories, caloriesFromFat, chloride, cholesterol, chromium, copper, dietaryFiber, folate,
                        folicAcid, iodine, iron, magnesium, manganese, molybdenum, monounsaturatedFat, niacin,
                        pantothenicAcid, phosphorus, polyunsaturatedFat, potassium, protein, riboflavin,
                        saturatedFat, selenium, sodium, sugar, thiamin, totalCarbohydrate, totalFat, transFat,
                        unsaturatedFat, vitaminA, vitaminB12, vitaminB6, vitaminC, vitaminD, vitaminE, vitaminK,
                        zinc, name, mealType
                    )
                }

                "BoneMass" -> {
                    val massValue = ProtoValues.doubleValue(dataPoint, "mass")
                    val mass = MassFactory.kilograms(massValue)
                    val time = ProtoValues.time(dataPoint)
                    val zoneOffset = ProtoValues.zoneOffset(dataPoint)
                    val metadata = ProtoValues.metadata(dataPoint)
                    BoneMassEntry(time, zoneOffset, mass, metadata)
                }

                "SleepSession" -> {
                    val title = ProtoValues.stringValue(dataPoint, "title")
                    val notes = ProtoValues.stringValue(dataPoint, "notes")
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    // Stages come from the "stages" entry of B() and are empty when it is missing.
                    val stagesProto = dataPoint.B()["stages"] as r_2?
                    val stages = if (stagesProto != null) {
                        stagesProto.q().map { value ->
                            val stageStart = Instant.ofEpochMilli(value.q())
                            val stageEnd = Instant.ofEpochMilli(value.p())
                            // Cast to a map with nullable keys so the lookup can use a null key
                            // when "stage" is missing; a missing or unlisted stage name yields 0.
                            val stageMap = SleepSessionEntry.stages as Map<Any?, Any?>
                            val stageValue = value.r()["stage"] as C_2?
                            val stage = stageMap[if (stageValue != null) stageValue.s() else null] as Int?
                            SleepStage(stageStart, stageEnd, stage ?: 0)
                        }
                    } else {
                        emptyList()
                    }
                    val metadata = ProtoValues.metadata(dataPoint)
                    SleepSessionEntry(
                        startTime, startZoneOffset, endTime, endZoneOffset, metadata, title, notes, stages
                    )
                }

                "PowerSeries" -> {
                    // Power samples are converted as watts.
                    val startTime = ProtoValues.startTime(dataPoint)
                    val startZoneOffset = ProtoValues.startZoneOffset(dataPoint)
                    val endTime = ProtoValues.endTime(dataPoint)
                    val endZoneOffset = ProtoValues.endZoneOffset(dataPoint)
                    val samples = dataPoint.y().map { value ->
                        val sampleTime = Instant.ofEpochMilli(value.p())
                        val powerValue = ProtoValues.seriesDouble(value, "power")
                        val power = PowerFactory.watts(powerValue)
                        PowerSample(sampleTime, power)
                    }
                    val metadata = ProtoValues.metadata(dataPoint)
                    PowerSeriesEntry(startTime, startZoneOffset, endTime, endZoneOffset, samples, metadata)
                }

                else -> throw RuntimeException("Unknown data type " + dataPoint.s().r())
            }
        }
        // map keeps the order of proto.p(), so the page lists records in the order of the reply.
        val pageToken = proto.q()
        val page = RecordsPage(pageToken, records)
        AsyncSupport.logDebug("HealthConnectClient", "Retrieve records successful.")
        return page
    }

    /**
     * Muxing calls go straight to the delegate cast as SampleMuxer, so a SampleMuxerException from
     * it passes through unchanged.
     */
    @Throws(SampleMuxerException::class)
    override fun writeSample(token: TrackToken, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        (this.delegate as SampleMuxer).writeSample(token, buffer, info)
    }

    /**
     * Returns the delegate's token as it is, with no wrapping.
     */
    @Throws(SampleMuxerException::class)
    override fun addTrack(format: TrackFormat): TrackToken = (this.delegate as SampleMuxer).addTrack(format)

    override fun addMetadata(entry: MetadataEntry) {
        (this.delegate as SampleMuxer).addMetadata(entry)
    }

    /**
     * Closing is forwarded too; the adapter owns nothing else to release.
     */
    @Throws(SampleMuxerException::class)
    override fun close() {
        (this.delegate as SampleMuxer).close()
    }

    /**
     * Delivers an activity result to the fragment that made the oldest pending launch. pollFirst
     * removes that request before the fragment is looked up, so a result for an unknown fragment
     * still uses up the request. With no request queued, or no fragment registered under its who
     * value, only a warning is logged.
     */
    override fun deliverActivityResult(o: Any?) {
        val outcome = o as ActivityOutcome
        val coordinator = this.delegate as FragmentCoordinator
        val request = coordinator.launchedRequests.pollFirst() as LaunchRequest?
        if (request == null) {
            Log.w("FragmentManager", "No Activities were started for result for $this")
            return
        }
        val who = request.who
        val fragment = coordinator.registry.findByWho(who)
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
            return
        }
        val resultCode = outcome.resultCode
        fragment.onResult(request.requestCode, resultCode, outcome.data)
    }

    /**
     * Builds a PreviewFrameGraph that uses the delegate as its FrameProcessorFactory and a
     * same-thread executor. The effects are scanned only to pick a PresentationEffect, and an
     * element that is not a FrameEffect makes the cast throw.
     */
    override fun createFrameGraph(
        context: Context,
        colorSpec: ColorSpec,
        debugViewSource: DebugViewSource,
        listener: GraphListener,
        settings: CompositorSettings,
        effects: List<*>,
        timestampOffset: Long
    ): FrameGraph {
        val executor = SameThreadExecutor.INSTANCE
        // The last presentation effect in the list wins
        var presentation: PresentationEffect? = null
        for (i in 0 until effects.size) {
            val effect = effects[i] as FrameEffect
            if (effect is PresentationEffect) {
                presentation = effect
            }
        }
        // presentation stays null when the list holds no PresentationEffect.
        return PreviewFrameGraph(
            context,
            this.delegate as FrameProcessorFactory,
            colorSpec,
            listener,
            debugViewSource,
            executor,
            settings,
            true,
            presentation,
            timestampOffset
        )
    }

    /**
     * Handles a failed session open while holding the state's lock, so the state reads and the
     * close do not interleave with other code synchronized on that lock. The opener is stopped in
     * every case. The failure is logged and finishClose runs only when the state's index in
     * StateNames is 3, 5 or 6 and the throwable is not a CancellationException. A null throwable
     * is not a CancellationException, so in those states it takes the logging path.
     */
    override fun onOpenFailed(th: Throwable?) {
        synchronized((this.delegate as CaptureSessionState).lock) {
            (this.delegate as CaptureSessionState).sessionOpener.stop()
            val state = StateNames.indexOf((this.delegate as CaptureSessionState).state)
            if ((state == 3 || state == 5 || state == 6) && th !is CancellationException) {
                Logging.warn(
                    "CaptureSession",
                    "Opening session with fail " + StateNames.describe((this.delegate as CaptureSessionState).state),
                    th
                )
                (this.delegate as CaptureSessionState).finishClose()
            }
        }
    }

    /**
     * Builds a track label from the language's display name and the accessibility label. A
     * missing, empty or "und" language gives no display name. Otherwise the tag is parsed with
     * Locale.forLanguageTag from API 21 on, or the Locale constructor before that, and named in
     * the display locale, which uses the DISPLAY category from API 24. If both parts are empty,
     * the format's own label is used, or else the empty string.
     */
    fun getLanguageLabel(format: TrackFormat): String {
        val language = format.language
        val empty = TextUtils.isEmpty(language)
        val fallback = ""
        var displayName: String
        if (!empty && "und" != language) {
            val sdkInt = PlatformUtil.sdkInt
            val locale = if (sdkInt >= 21) Locale.forLanguageTag(language) else Locale(language)
            val displayLocale = if (sdkInt >= 24) {
                Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                Locale.getDefault()
            }
            displayName = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Upper-cases only the first code point, in the display locale, so a surrogate
                    // pair stays whole; for example "français" becomes "Français". If the offset
                    // is out of range, the catch leaves the name unchanged.
                    val offsetByCodePoints = displayName.offsetByCodePoints(0, 1)
                    displayName = displayName.substring(0, offsetByCodePoints).uppercase(displayLocale) +
                        displayName.substring(offsetByCodePoints)
                } catch (e: IndexOutOfBoundsException) {
                }
            } else {
                displayName = ""
            }
        } else {
            displayName = ""
        }
        // joinNonEmpty drops empty parts, so when either half is empty the other is returned as it
        // is.
        var label = joinNonEmpty(displayName, getAccessibilityLabel(format))
        if (TextUtils.isEmpty(label)) {
            val formatLabel = format.label
            label = if (!TextUtils.isEmpty(formatLabel)) formatLabel else fallback
        }
        return label
    }

    /**
     * Only checks that o is Void or null; any other type throws ClassCastException.
     */
    override fun consumeVoid(o: Any?) {
        o as Void?
    }

    /**
     * Adds one Resources string for each role bit that is set: bit 2, then 4, then 8, then either
     * bit of 0x440, joined in that order by joinNonEmpty. For example, flags 0x6 join the bit-2
     * and bit-4 strings, and flags 0 give an empty string.
     */
    fun getAccessibilityLabel(format: TrackFormat): String {
        val roleBit = format.roleFlags and 2
        val resources = this.delegate as Resources
        var label = if (roleBit != 0) resources.getString(2131755107) else ""
        val flags = format.roleFlags
        if ((flags and 4) != 0) {
            label = joinNonEmpty(label, resources.getString(2131755110))
        }
        if ((flags and 8) != 0) {
            label = joinNonEmpty(label, resources.getString(2131755109))
        }
        // 0x440 covers two bits, and either one adds the same string once.
        if ((flags and 0x440) != 0) {
            return joinNonEmpty(label, resources.getString(2131755108))
        }
        return label
    }

    /**
     * The delegate must be a Parcel here and in writeFloatValue; writeUnitValue relies on both.
     */
    fun writeByteValue(b: Byte) {
        (delegate as Parcel).writeByte(b)
    }

    fun writeFloatValue(f: Float) {
        (delegate as Parcel).writeFloat(f)
    }

    /**
     * Runs an aggregation. The query becomes a proto through AggregateRequests.toProto and goes
     * out in a ClientTask with the value 5, and only the first row of the awaited F0_2 reply is
     * read. That row's long and double values pass to the outcome unchanged, and its data origins
     * become SourceApp objects gathered in a HashSet.
     */
    override suspend fun aggregate(request: AggregateQuery): AggregationOutcome {
        val response = try {
            val client = this.delegate as ServiceClient
            val requestProto = AggregateRequests.toProto(request)
            val future = client.execute(1, ClientTask(client, 5, requestProto))
            AsyncSupport.awaitResult(future) as F0_2
        } catch (e: RemoteException) {
            // Rethrown as a local copy, the same way as in readRecords.
            val rethrown = if (e is DeadObjectException) {
                DeadObjectException(e.message)
            } else if (e is TransactionTooLargeException) {
                TransactionTooLargeException(e.message)
            } else {
                RemoteException(e.message)
            }
            rethrown.initCause(e)
            throw rethrown
        }
        val rows = response.p()
        // first() throws NoSuchElementException when response.p() is empty; any rows after the
        // first are ignored.
        val row = rows.first() as m_2
        val longValues = row.r()
        val doubleValues = row.q()
        val dataOrigins = row.p()
        val sourceApps = HashSet<SourceApp>()
        for (origin in dataOrigins) {
            val applicationId = origin.q()
            sourceApps.add(SourceApp(applicationId))
        }
        val outcome = AggregationOutcome(longValues, doubleValues, sourceApps)
        val longCount = longValues.size
        // The count is doubles plus longs, so 2 doubles and 3 longs give "Retrieved 5 metrics."
        AsyncSupport.logDebug("HealthConnectClient", "Retrieved " + (doubleValues.size + longCount) + " metrics.")
        return outcome
    }

    /**
     * Writes a packed unit as a one-byte code, then the float magnitude unless the type is the 0
     * type. Type 1L shl 32 writes code 1, type 2L shl 32 writes code 2, and type 0 writes code 0
     * with no float. Any other non-zero type also writes code 0, but a float follows it.
     */
    fun writeUnitValue(l: Long) {
        val type = PackedUnit.typeOf(l)
        val unspecified = UnitType.matches(type, 0L)
        var code = 0
        if (!unspecified) {
            if (UnitType.matches(type, 4294967296L)) {
                code = 1
            } else if (UnitType.matches(type, 8589934592L)) {
                code = 2
            }
        }
        writeByteValue(code.toByte())
        // The type is taken from l again here; the float is skipped only for the 0 type.
        if (!UnitType.matches(PackedUnit.typeOf(l), 0L)) {
            writeFloatValue(PackedUnit.magnitudeOf(l))
        }
    }

    /**
     * Describes a track for display. The track type comes from the sample MIME type; when that
     * gives -1 it is inferred from the codecs string, trying video before audio, then from
     * dimensions, channel count and sample rate. Type 2 joins accessibility label, size and
     * bitrate; type 1 joins language label, channel string and bitrate; other types use the
     * language label alone. An empty result falls back to a language-based string, then to a fixed
     * one.
     */
    fun getTrackDescription(format: TrackFormat): String {
        var trackType = MimeTypeUtil.getTrackType(format.sampleMimeType)
        val channelCount = format.channelCount
        val height = format.height
        val width = format.width
        // -1 means the MIME lookup could not classify the track, so the fields below are used
        // instead.
        if (trackType == -1) {
            val codecs = format.codecs
            var videoMime: String? = null
            if (codecs != null) {
                val parts = if (TextUtils.isEmpty(codecs)) {
                    arrayOf()
                } else {
                    // Trims the string and splits it on commas with the whitespace around them, so
                    // " a , b " gives ["a", "b"]; the first part with a video MIME type wins.
                    codecs.trim().split(Regex("(\\s*,\\s*)")).toTypedArray()
                }
                for (part in parts) {
                    val mime = MimeTypeUtil.getMediaMimeType(part)
                    if (mime != null && MimeTypeUtil.isVideo(mime)) {
                        videoMime = mime
                        break
                    }
                }
            }
            if (videoMime == null) {
                var audioMime: String? = null
                if (codecs != null) {
                    val parts = if (TextUtils.isEmpty(codecs)) {
                        arrayOf()
                    } else {
                        codecs.trim().split(Regex("(\\s*,\\s*)")).toTypedArray()
                    }
                    for (part in parts) {
                        val mime = MimeTypeUtil.getMediaMimeType(part)
                        if (mime != null && MimeTypeUtil.isAudio(mime)) {
                            audioMime = mime
                            break
                        }
                    }
                }
                // With no video or audio codec, a known width or height means 2, nothing known at
                // all (channels and sample rate both -1) leaves -1, and anything else becomes 1.
                // For example, width -1, height -1 and channelCount 2 give 1.
                trackType = if (audioMime == null) {
                    if (width != -1 || height != -1) {
                        2
                    } else if (channelCount == -1 && format.sampleRate == -1) {
                        -1
                    } else {
                        1
                    }
                } else {
                    1
                }
            } else {
                trackType = 2
            }
        }
        val resources = this.delegate as Resources
        val empty = ""
        val bitrate = format.bitrate
        // Bitrate is shown in millions, so 2,500,000 becomes 2.5f. A width, height or bitrate of
        // -1 leaves that part empty.
        val description = if (trackType == 2) {
            joinNonEmpty(
                getAccessibilityLabel(format),
                if (width != -1 && height != -1) resources.getString(2131755106, width, height) else "",
                if (bitrate != -1) resources.getString(2131755104, bitrate / 1E06f) else empty
            )
        } else if (trackType == 1) {
            joinNonEmpty(
                getLanguageLabel(format),
                if (channelCount != -1 && channelCount >= 1) {
                    when (channelCount) {
                        1 -> resources.getString(2131755105)
                        2 -> resources.getString(2131755114)
                        6, 7 -> resources.getString(2131755116)
                        8 -> resources.getString(2131755117)
                        else -> resources.getString(2131755115)
                    }
                } else {
                    ""
                },
                if (bitrate != -1) resources.getString(2131755104, bitrate / 1E06f) else empty
            )
        } else {
            getLanguageLabel(format)
        }
        // Only a completely empty description falls through to the language checks.
        if (description.length != 0) {
            return description
        }
        val language = format.language
        // A language made only of whitespace or control characters counts as blank, because trim
        // removes every char up to ' ' from both ends.
        if (language != null && !language.trim { it <= ' ' }.isEmpty()) {
            return resources.getString(2131755119, language)
        }
        return resources.getString(2131755118)
    }

    /**
     * Wraps the target and callback in a StandardRenderHandle, with the delegate as its
     * OutputConfig and the enabled flag copied from options.
     */
    override fun createRenderer(
        target: RenderTarget,
        looper: Looper,
        callback: RenderCallback,
        options: RenderOptions
    ): RenderHandle {
        val enabled = options.enabled
        val config = this.delegate as OutputConfig
        return StandardRenderHandle(target, callback, config, enabled)
    }

    /**
     * Returns this instance, which itself implements PermissionCallbacks.
     */
    override fun asCallbacks(): PermissionCallbacks {
        return this
    }

    /**
     * Width left after the right padding; for example, 1080 with padding 16 gives 1064.
     */
    override fun getAvailableWidth(): Int {
        val controller = this.delegate as LayoutController
        return controller.width - controller.paddingRight()
    }

    /**
     * Outer start edge: left coordinate minus the decoration inset and the left margin, the mirror
     * of getEndEdge. For example, left 20, inset 4 and margin 8 give 8.
     */
    override fun getStartEdge(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return view.left - (view.layoutParams as ItemLayoutParams).decorInsets.left - layoutParams.leftMargin
    }

    // Joins the non-empty parts with the localized list separator
    fun joinNonEmpty(vararg items: String): String {
        // Trace for ("A", "", "B"): joined becomes "A", the empty item is skipped, then "A" and
        // "B" go together into the resource format. No items, or only empty ones, give an empty
        // string. Resources are read only from the second non-empty item on, so a single non-empty
        // part needs no Resources delegate.
        var joined = ""
        for (item in items) {
            if (item.length > 0) {
                joined = if (TextUtils.isEmpty(joined)) {
                    item
                } else {
                    (delegate as Resources).getString(2131755103, joined, item)
                }
            }
        }
        return joined
    }

    /**
     * Forwards a stop dispatch to the fragment's child manager; the delegate must be a
     * HostedFragment.
     */
    fun stopPlayback() {
        (this.delegate as HostedFragment).childManager.dispatchStop()
    }

    /**
     * Marks the pipeline's input as ended, then either reports the end at once when no inputs are
     * pending or calls flush. The flag is set before either branch, so it is already true
     * whichever path runs.
     */
    fun completeIfIdle() {
        val pipeline = this.delegate as FramePipeline
        pipeline.inputEnded = true
        if (pipeline.pendingInputs.isEmpty()) {
            val listener = pipeline.listener
            listener.onEnded()
            return
        }
        pipeline.flush()
    }

    override fun getChildAt(i: Int): View? {
        // Child access goes to the LayoutController, the same delegate that getAvailableWidth and
        // getChildCount use.
        return (this.delegate as LayoutController).childAt(i)
    }

    override fun getChildCount(): Int {
        return (this.delegate as LayoutController).childCount()
    }

    companion object {
        /**
         * Chooses dynamic-range support from camera characteristics. On API 33 and above, a
         * non-null REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES value is wrapped in ProfileRanges
         * inside a new adapter. Below 33, or when the key gives null, the shared
         * DefaultRanges.instance is returned.
         */
        @JvmStatic
        fun createFromCharacteristics(traits: CameraTraits): DelegatingAdapter {
            val sdkInt = Build.VERSION.SDK_INT
            var ranges: DelegatingAdapter? = null
            if (sdkInt >= 33) {
                val profiles =
                    traits.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (profiles != null) {
                    // The check repeats the outer API test, so it always passes on this path.
                    Requirements.checkState(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdkInt >= 33
                    )
                    ranges = DelegatingAdapter(ProfileRanges(profiles))
                }
            }
            if (ranges == null) {
                return DefaultRanges.instance
            }
            return ranges
        }
    }
}
