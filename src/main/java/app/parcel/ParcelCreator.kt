/*
 * Rebuilds parcelled objects for many record classes, picking the class from the integer `type`
 * fixed at construction. newArray and createFromParcel switch on that same value, so codes 0
 * through 28 each map to one class in both methods and every other code maps to IntentRecord.
 * createFromParcel reads three layouts. The first is a loop over tagged fields bounded by the
 * value from b_2.m0. The second is plain reads in a fixed order. The third is an int storage flag
 * followed by bytes taken either inline or from a SharedMemory region. The only state is `type`,
 * so one instance can be reused for any number of parcels of its class.
 */
package app.parcel

import android.app.PendingIntent
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.os.SharedMemory
import android.support.v4.media.session.b_2
import androidx.health.platform.client.permission.Permission
import androidx.health.platform.client.proto.C0_2
import androidx.health.platform.client.proto.E0_2
import androidx.health.platform.client.proto.F0_2
import androidx.health.platform.client.proto.G0_2
import androidx.health.platform.client.proto.s0_2
import androidx.health.platform.client.proto.y0
import timing.ParcelPair
import timing.ParcelValue
import timing.TimeRange
import timing.ValueList
import samples.EmptyEntry
import samples.LongPair
import samples.ParcelEntry
import samples.ParcelSample
import samples.ParcelSummary
import notes.ParcelNote
import sessions.SessionAction
import sessions.SessionSample
import exercises.ExerciseGroup
import healthrecords.ConsumerWrapper
import healthrecords.RecordProtoWrapper
import healthrecords.SessionInfo
import healthwrappers.ActivityWrapper
import healthwrappers.ExerciseWrapper
import intents.IntentRecord

/**
 * One instance serves a single record class; `type` is exposed as a JVM field and is a val, so the
 * branch taken is the same on every call.
 */
class ParcelCreator(
    @JvmField val type: Int,
) : Parcelable.Creator<Any> {
    /**
     * Returns an array of nulls of the requested length, with the element class chosen by `type`.
     * A type outside 0..28, negative ones included, gives IntentRecord, the same fallback
     * createFromParcel uses, so a new code has to be added to both switches.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> {
                arrayOfNulls<BlobsRecord>(size)
            }

            1 -> {
                arrayOfNulls<FeedforsokCompanion>(size)
            }

            2 -> {
                arrayOfNulls<FeedkortCompanion>(size)
            }

            3 -> {
                arrayOfNulls<OptionalFlagRecord>(size)
            }

            4 -> {
                arrayOfNulls<ValueCode>(size)
            }

            5 -> {
                arrayOfNulls<TimedBlobs>(size)
            }

            6 -> {
                arrayOfNulls<ListRecord>(size)
            }

            7 -> {
                arrayOfNulls<EmptyRecord>(size)
            }

            8 -> {
                arrayOfNulls<StatusCode>(size)
            }

            9 -> {
                arrayOfNulls<NamedRecord>(size)
            }

            10 -> {
                arrayOfNulls<ParcelValue>(size)
            }

            11 -> {
                arrayOfNulls<ValueList>(size)
            }

            12 -> {
                arrayOfNulls<TimeRange>(size)
            }

            13 -> {
                arrayOfNulls<ParcelPair>(size)
            }

            14 -> {
                arrayOfNulls<ParcelEntry>(size)
            }

            15 -> {
                arrayOfNulls<ParcelSample>(size)
            }

            16 -> {
                arrayOfNulls<EmptyEntry>(size)
            }

            17 -> {
                arrayOfNulls<ParcelSummary>(size)
            }

            18 -> {
                arrayOfNulls<LongPair>(size)
            }

            19 -> {
                arrayOfNulls<ParcelNote>(size)
            }

            20 -> {
                arrayOfNulls<SessionSample>(size)
            }

            21 -> {
                arrayOfNulls<SessionAction>(size)
            }

            22 -> {
                arrayOfNulls<Permission>(size)
            }

            23 -> {
                arrayOfNulls<ExerciseGroup>(size)
            }

            24 -> {
                arrayOfNulls<RecordProtoWrapper>(size)
            }

            25 -> {
                arrayOfNulls<ConsumerWrapper>(size)
            }

            26 -> {
                arrayOfNulls<SessionInfo>(size)
            }

            27 -> {
                arrayOfNulls<ActivityWrapper>(size)
            }

            28 -> {
                arrayOfNulls<ExerciseWrapper>(size)
            }

            else -> {
                arrayOfNulls<IntentRecord>(size)
            }
        }
    }

    // The field id of each field header is its low 16 bits.
    override fun createFromParcel(parcel: Parcel): Any? {
        // Each branch must read exactly the layout the matching writer produced, because the
        // parcel position carries over to whatever the caller reads next; reading too few or too
        // many bytes shifts every later value.
        return when (type) {
            0 -> {
                // The value from b_2.m0 is the bound of the loop below: fields are read while
                // dataPosition is under it, and the same value is passed to b_2.G once the loop
                // ends. Every tagged branch repeats this shape.
                val headerDataSize = b_2.m0(parcel)
                // Each of the five arrays stays null when its field id does not appear; fields may
                // arrive in any order, and a repeated id keeps the last value read.
                var rawLength: ByteArray? = null
                var rawPayload: ByteArray? = null
                var rawMetadata: ByteArray? = null
                var rawExtra: ByteArray? = null
                var rawHeader: ByteArray? = null
                while (parcel.dataPosition() < headerDataSize) {
                    val fieldHeader = parcel.readInt()
                    // Ids 2 to 6 fill the arrays; id 1 and any other id go to b_2.c0 with the full
                    // header.
                    when (fieldHeader and 0xFFFF) {
                        2 -> {
                            rawLength = b_2.v(parcel, fieldHeader)
                        }

                        3 -> {
                            rawPayload = b_2.v(parcel, fieldHeader)
                        }

                        4 -> {
                            rawMetadata = b_2.v(parcel, fieldHeader)
                        }

                        5 -> {
                            rawExtra = b_2.v(parcel, fieldHeader)
                        }

                        6 -> {
                            rawHeader = b_2.v(parcel, fieldHeader)
                        }

                        else -> {
                            b_2.c0(parcel, fieldHeader)
                        }
                    }
                }
                // b_2.G is called once per branch, after the loop and before the object is built,
                // always with the bound from b_2.m0.
                b_2.G(parcel, headerDataSize)
                BlobsRecord(rawLength, rawPayload, rawMetadata, rawExtra, rawHeader)
            }

            1 -> {
                val bundleRawSize = b_2.m0(parcel)
                var firstDate: ByteArray? = null
                var secondDate: ByteArray? = null
                var relativeInputDate: ByteArray? = null
                var entries: Array<String>? = null
                while (parcel.dataPosition() < bundleRawSize) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        2 -> {
                            firstDate = b_2.v(parcel, fieldHeader)
                        }

                        3 -> {
                            secondDate = b_2.v(parcel, fieldHeader)
                        }

                        4 -> {
                            relativeInputDate = b_2.v(parcel, fieldHeader)
                        }

                        // Field 5 is a string array. A length of 0 leaves entries null. Any other
                        // length reads the array and then sets the position to where it stood
                        // after b_2.Y plus that length, so the next header is read at the field's
                        // end whatever createStringArray consumed. Example: position 120 and
                        // length 48 put the next read at 168.
                        5 -> {
                            val length = b_2.Y(parcel, fieldHeader)
                            val dataPosition = parcel.dataPosition()
                            if (length == 0) {
                                entries = null
                            } else {
                                entries = parcel.createStringArray()
                                parcel.setDataPosition(dataPosition + length)
                            }
                        }

                        else -> {
                            b_2.c0(parcel, fieldHeader)
                        }
                    }
                }
                b_2.G(parcel, bundleRawSize)
                // The three arrays go in id order 2, 3, 4 with the string array last; any of the
                // four may be null.
                FeedforsokCompanion(firstDate, secondDate, relativeInputDate, entries)
            }

            2 -> {
                val headerSizeField = b_2.m0(parcel)
                // inputTag and inputPeriod stay 0 and dateTag stays null when their ids are
                // absent.
                var inputTag = 0
                var dateTag: String? = null
                var inputPeriod = 0
                while (parcel.dataPosition() < headerSizeField) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        2 -> {
                            inputTag = b_2.W(parcel, fieldHeader)
                        }

                        3 -> {
                            dateTag = b_2.z(parcel, fieldHeader)
                        }

                        4 -> {
                            inputPeriod = b_2.W(parcel, fieldHeader)
                        }

                        else -> {
                            b_2.c0(parcel, fieldHeader)
                        }
                    }
                }
                b_2.G(parcel, headerSizeField)
                // The constructor takes both ints before the string, unlike the id order 2, 3, 4,
                // so these arguments must follow the constructor and not the ids.
                FeedkortCompanion(inputTag, inputPeriod, dateTag)
            }

            3 -> {
                val tagPayloadSize = b_2.m0(parcel)
                var payload: String? = null
                // introPayload has three states. It is null when id 3 is missing or its length is
                // 0. Otherwise it is true for any nonzero int and false for 0, so 1 and -1 both
                // give true.
                var introPayload: Boolean? = null
                var titlePayload: String? = null
                var kortPayload: String? = null
                while (parcel.dataPosition() < tagPayloadSize) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        2 -> {
                            payload = b_2.z(parcel, fieldHeader)
                        }

                        3 -> {
                            val length = b_2.Y(parcel, fieldHeader)
                            if (length == 0) {
                                introPayload = null
                            } else {
                                // b_2.n0 receives the field length and 4, the byte size of the int
                                // read right after it.
                                b_2.n0(parcel, length, 4)
                                introPayload = parcel.readInt() != 0
                            }
                        }

                        4 -> {
                            titlePayload = b_2.z(parcel, fieldHeader)
                        }

                        5 -> {
                            kortPayload = b_2.z(parcel, fieldHeader)
                        }

                        else -> {
                            b_2.c0(parcel, fieldHeader)
                        }
                    }
                }
                b_2.G(parcel, tagPayloadSize)
                OptionalFlagRecord(payload, introPayload, titlePayload, kortPayload)
            }

            4 -> {
                // Not a tagged layout: the whole value is one int code turned into a ValueCode,
                // and an unknown code surfaces as a RuntimeException wrapping
                // UnknownCodeException.
                val code = parcel.readInt()
                try {
                    ValueCode.fromCode(code)
                } catch (e: UnknownCodeException) {
                    throw RuntimeException(e)
                }
            }

            5 -> {
                val lengthField = b_2.m0(parcel)
                var rawPayload: ByteArray? = null
                var rawMetadata: ByteArray? = null
                var rawExtra: ByteArray? = null
                // rawLength is a Long taken through b_2.X and stays 0 if id 1 never appears; the
                // three arrays stay null when absent.
                var rawLength: Long = 0
                while (parcel.dataPosition() < lengthField) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> {
                            rawLength = b_2.X(parcel, fieldHeader)
                        }

                        2 -> {
                            rawPayload = b_2.v(parcel, fieldHeader)
                        }

                        3 -> {
                            rawMetadata = b_2.v(parcel, fieldHeader)
                        }

                        4 -> {
                            rawExtra = b_2.v(parcel, fieldHeader)
                        }

                        else -> {
                            b_2.c0(parcel, fieldHeader)
                        }
                    }
                }
                b_2.G(parcel, lengthField)
                // The Long goes first in the constructor, followed by the arrays for ids 2, 3 and
                // 4 in order.
                TimedBlobs(rawLength, rawPayload, rawMetadata, rawExtra)
            }

            6 -> {
                val recordDataSize = b_2.m0(parcel)
                var list: List<TimedBlobs>? = null
                while (parcel.dataPosition() < recordDataSize) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> {
                            // The elements are built with TimedBlobs.CREATOR; list stays null if
                            // id 1 is absent.
                            list = b_2.C(parcel, fieldHeader, TimedBlobs.CREATOR)
                        }

                        else -> {
                            b_2.c0(parcel, fieldHeader)
                        }
                    }
                }
                b_2.G(parcel, recordDataSize)
                ListRecord(list)
            }

            7 -> {
                val headerLength = b_2.m0(parcel)
                while (parcel.dataPosition() < headerLength) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> {
                            b_2.V(parcel, fieldHeader)
                        }

                        else -> {
                            b_2.c0(parcel, fieldHeader)
                        }
                    }
                }
                b_2.G(parcel, headerLength)
                EmptyRecord()
            }

            8 -> {
                // Same single-int form as type 4, but here an unknown status is rethrown as
                // IllegalArgumentException. A caller catching IllegalArgumentException therefore
                // sees type 8 failures but not type 4 ones.
                val code = parcel.readInt()
                try {
                    StatusCode.fromCode(code)
                } catch (e: UnknownStatusException) {
                    throw IllegalArgumentException(e)
                }
            }

            9 -> {
                // Only id 2 carries data; nameTemp stays null when it is absent.
                val stringSize = b_2.m0(parcel)
                var nameTemp: String? = null
                while (parcel.dataPosition() < stringSize) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        2 -> {
                            nameTemp = b_2.z(parcel, fieldHeader)
                        }

                        else -> {
                            b_2.c0(parcel, fieldHeader)
                        }
                    }
                }
                b_2.G(parcel, stringSize)
                NamedRecord(nameTemp)
            }

            10 -> {
                // Types 10, 13, 14, 15, 17 and 19 hand the whole parcel to the class's own Parcel
                // constructor, so their layout is defined there rather than in this switch.
                ParcelValue(parcel)
            }

            11 -> {
                // readList appends into the list it is given, so this must be a mutable ArrayList
                // even though it is typed as List; the TimeRange class loader is the one readList
                // uses to resolve the parcelled elements.
                val list: List<TimeRange> = ArrayList<TimeRange>()
                parcel.readList(list, TimeRange::class.java.classLoader)
                ValueList(list)
            }

            12 -> {
                // The reads follow the parcel order, two longs and then an int, while the
                // constructor takes the int first; reordering the reads to match the constructor
                // would misread every value.
                val startOffset = parcel.readLong()
                val endOffset = parcel.readLong()
                val startRow = parcel.readInt()
                TimeRange(startRow, startOffset, endOffset)
            }

            13 -> {
                ParcelPair(parcel)
            }

            14 -> {
                ParcelEntry(parcel)
            }

            15 -> {
                ParcelSample(parcel)
            }

            16 -> {
                // Nothing is read from the parcel for type 16, so the position is left where it
                // was.
                EmptyEntry()
            }

            17 -> {
                ParcelSummary(parcel)
            }

            18 -> {
                // The two longs become first and second in the order they were written.
                val first = parcel.readLong()
                val second = parcel.readLong()
                LongPair(first, second)
            }

            19 -> {
                ParcelNote(parcel)
            }

            20 -> {
                // Absent fields keep these defaults: triggerCount is -1, every other number is 0,
                // and sessionName is null.
                val recordDataSize = b_2.m0(parcel)
                var sessionName: String? = null
                var lapsCount = 0
                var maxDuration: Short = 0
                var triggerCount = -1
                var timestamp = 0L
                var avgSpeed = 0.0
                var maxSpeed = 0.0
                var minSpeed = 0.0f
                var batteryLevel = 0
                while (parcel.dataPosition() < recordDataSize) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> {
                            sessionName = b_2.z(parcel, fieldHeader)
                        }

                        2 -> {
                            timestamp = b_2.X(parcel, fieldHeader)
                        }

                        3 -> {
                            // b_2.o0 is given the byte size of the value read right after it: 4
                            // for ints and floats, 8 for doubles.
                            b_2.o0(parcel, fieldHeader, 4)
                            // The int is narrowed to Short, keeping only its low 16 bits, so 70000
                            // becomes 4464 and 40000 becomes -25536.
                            maxDuration = parcel.readInt().toShort()
                        }

                        4 -> {
                            b_2.o0(parcel, fieldHeader, 8)
                            avgSpeed = parcel.readDouble()
                        }

                        5 -> {
                            b_2.o0(parcel, fieldHeader, 8)
                            maxSpeed = parcel.readDouble()
                        }

                        6 -> {
                            b_2.o0(parcel, fieldHeader, 4)
                            minSpeed = parcel.readFloat()
                        }

                        7 -> {
                            lapsCount = b_2.W(parcel, fieldHeader)
                        }

                        8 -> {
                            batteryLevel = b_2.W(parcel, fieldHeader)
                        }

                        9 -> {
                            triggerCount = b_2.W(parcel, fieldHeader)
                        }

                        else -> {
                            b_2.c0(parcel, fieldHeader)
                        }
                    }
                }
                b_2.G(parcel, recordDataSize)
                // The argument order differs from the id order: timestamp (id 2) goes seventh and
                // batteryLevel (id 8) eighth, so edits must follow the constructor, not the ids.
                SessionSample(
                    sessionName,
                    lapsCount,
                    maxDuration,
                    avgSpeed,
                    maxSpeed,
                    minSpeed,
                    timestamp,
                    batteryLevel,
                    triggerCount
                )
            }

            21 -> {
                val size = b_2.m0(parcel)
                // builder starts as an empty string rather than null, so a parcel without id 3
                // still gives SessionAction a non-null value, while a present id 3 passes on
                // whatever b_2.z returns.
                var builder: String? = ""
                var list: List<String>? = null
                var pendingIntent: PendingIntent? = null
                while (parcel.dataPosition() < size) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> {
                            list = b_2.A(parcel, fieldHeader)
                        }

                        2 -> {
                            // The result of b_2.y with PendingIntent.CREATOR is cast to
                            // PendingIntent?, so a null result passes through and any other type
                            // throws ClassCastException.
                            pendingIntent =
                                b_2.y(parcel, fieldHeader, PendingIntent.CREATOR) as PendingIntent?
                        }

                        3 -> {
                            builder = b_2.z(parcel, fieldHeader)
                        }

                        else -> {
                            b_2.c0(parcel, fieldHeader)
                        }
                    }
                }
                b_2.G(parcel, size)
                SessionAction(list, pendingIntent, builder)
            }

            // Storage 0 holds the proto bytes in place, storage 1 in shared memory.
            22 -> {
                // The first int selects where the bytes are; any value other than 0 or 1 throws
                // IllegalArgumentException naming that value.
                val storage = parcel.readInt()
                when (storage) {
                    0 -> {
                        val msg = parcel.createByteArray()
                        // When createByteArray returns null, the let block is skipped, so this
                        // branch, and createFromParcel with it, returns null instead of a
                        // Permission.
                        msg?.let { data ->
                            Permission(s0_2.s(data))
                        }
                    }

                    1 -> {
                        // use closes the SharedMemory when the block finishes or throws, after the
                        // bytes have been copied out of the mapping.
                        SharedMemory.CREATOR.createFromParcel(parcel).use { mem ->
                            val buffer = mem.mapReadOnly()
                            // The array is sized to the buffer's remaining bytes, and buffer[data]
                            // is ByteBuffer.get(ByteArray), which copies exactly that many.
                            val data = ByteArray(buffer.remaining())
                            buffer[data]
                            Permission(s0_2.s(data))
                        }
                    }

                    else -> {
                        throw IllegalArgumentException("Unknown storage: $storage")
                    }
                }
            }

            23 -> {
                // list stays null and sessionType 0 when their ids are missing. Id 3 has no case
                // here and goes to b_2.c0 like any unknown id.
                val recordDataSize = b_2.m0(parcel)
                var list: List<SessionSample>? = null
                var sessionType = 0
                var sessionName: String? = null
                while (parcel.dataPosition() < recordDataSize) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> {
                            list = b_2.C(parcel, fieldHeader, SessionSample.CREATOR)
                        }

                        2 -> {
                            sessionType = b_2.W(parcel, fieldHeader)
                        }

                        4 -> {
                            sessionName = b_2.z(parcel, fieldHeader)
                        }

                        else -> {
                            b_2.c0(parcel, fieldHeader)
                        }
                    }
                }
                b_2.G(parcel, recordDataSize)
                // ExerciseGroup takes the type first and the list last, the reverse of the id
                // order.
                ExerciseGroup(sessionType, sessionName, list)
            }

            24 -> {
                // Same storage flag as type 22, with the bytes passed to y0.t and its result to
                // RecordProtoWrapper.
                val storage = parcel.readInt()
                when (storage) {
                    0 -> {
                        val msg = parcel.createByteArray()
                        // As in type 22, a null array makes the whole result null.
                        msg?.let { data ->
                            RecordProtoWrapper(y0.t(data))
                        }
                    }

                    1 -> {
                        SharedMemory.CREATOR.createFromParcel(parcel).use { mem ->
                            val buffer = mem.mapReadOnly()
                            val data = ByteArray(buffer.remaining())
                            buffer[data]
                            RecordProtoWrapper(y0.t(data))
                        }
                    }

                    else -> {
                        throw IllegalArgumentException("Unknown storage: $storage")
                    }
                }
            }

            25 -> {
                // Same two-way storage scheme; both paths pass the bytes to C0_2.w.
                val storage = parcel.readInt()
                when (storage) {
                    0 -> {
                        val msg = parcel.createByteArray()
                        msg?.let { data ->
                            ConsumerWrapper(C0_2.w(data))
                        }
                    }

                    1 -> {
                        SharedMemory.CREATOR.createFromParcel(parcel).use { mem ->
                            val buffer = mem.mapReadOnly()
                            val data = ByteArray(buffer.remaining())
                            buffer[data]
                            ConsumerWrapper(C0_2.w(data))
                        }
                    }

                    else -> {
                        throw IllegalArgumentException("Unknown storage: $storage")
                    }
                }
            }

            26 -> {
                val storage = parcel.readInt()
                when (storage) {
                    0 -> {
                        val msg = parcel.createByteArray()
                        msg?.let { data ->
                            val proto = E0_2.y(data)
                            SessionInfo(
                                proto.t(),
                                proto.w(),
                                proto.v(),
                                proto.u()
                            )
                        }
                    }

                    1 -> {
                        SharedMemory.CREATOR.createFromParcel(parcel).use { mem ->
                            val buffer = mem.mapReadOnly()
                            val data = ByteArray(buffer.remaining())
                            buffer[data]
                            // Once the bytes are copied, this matches the inline path, so any
                            // change to the SessionInfo arguments has to be made in both places.
                            val proto = E0_2.y(data)
                            SessionInfo(
                                proto.t(),
                                proto.w(),
                                proto.v(),
                                proto.u()
                            )
                        }
                    }

                    else -> {
                        throw IllegalArgumentException("Unknown storage: $storage")
                    }
                }
            }

            27 -> {
                // Same storage scheme; both paths pass the bytes to F0_2.q.
                val storage = parcel.readInt()
                when (storage) {
                    0 -> {
                        val msg = parcel.createByteArray()
                        msg?.let { data ->
                            ActivityWrapper(F0_2.q(data))
                        }
                    }

                    1 -> {
                        SharedMemory.CREATOR.createFromParcel(parcel).use { mem ->
                            val buffer = mem.mapReadOnly()
                            val data = ByteArray(buffer.remaining())
                            buffer[data]
                            ActivityWrapper(F0_2.q(data))
                        }
                    }

                    else -> {
                        throw IllegalArgumentException("Unknown storage: $storage")
                    }
                }
            }

            28 -> {
                // Same storage scheme; both paths pass the bytes to G0_2.r.
                val storage = parcel.readInt()
                when (storage) {
                    0 -> {
                        val msg = parcel.createByteArray()
                        msg?.let { data ->
                            ExerciseWrapper(G0_2.r(data))
                        }
                    }

                    1 -> {
                        SharedMemory.CREATOR.createFromParcel(parcel).use { mem ->
                            val buffer = mem.mapReadOnly()
                            val data = ByteArray(buffer.remaining())
                            buffer[data]
                            ExerciseWrapper(G0_2.r(data))
                        }
                    }

                    else -> {
                        throw IllegalArgumentException("Unknown storage: $storage")
                    }
                }
            }

            else -> {
                // Any type other than 0 to 28 lands here and builds an IntentRecord, matching
                // newArray's fallback. requestCode and flags default to 0 and intent to null.
                val headerLength = b_2.m0(parcel)
                var intent: Intent? = null
                var requestCode = 0
                var flags = 0
                while (parcel.dataPosition() < headerLength) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> {
                            requestCode = b_2.W(parcel, fieldHeader)
                        }

                        2 -> {
                            flags = b_2.W(parcel, fieldHeader)
                        }

                        3 -> {
                            // Cast to Intent? in the same way as the PendingIntent read for type
                            // 21, so null passes and any other type throws ClassCastException.
                            intent =
                                b_2.y(parcel, fieldHeader, Intent.CREATOR) as Intent?
                        }

                        else -> {
                            b_2.c0(parcel, fieldHeader)
                        }
                    }
                }
                b_2.G(parcel, headerLength)
                // The constructor takes requestCode, flags and intent in the same order as ids 1,
                // 2 and 3.
                IntentRecord(requestCode, flags, intent)
            }
        }
    }
}
