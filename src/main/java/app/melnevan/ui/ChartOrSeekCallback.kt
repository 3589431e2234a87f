/*
 * Draws a track chart or applies a relative seek, depending on which constructor built the
 * instance, behind one `(Any?) -> Unit` entry point. The chart constructor stores point lists and
 * a packed colour, and invoke then expects a DrawScope. The seek constructor stores a duration
 * limit, two long states and a player, and invoke then expects a Long offset. The fields of the
 * other mode stay null and are dereferenced with `!!`, so passing the wrong argument kind to
 * invoke fails at runtime.
 */
package app.melnevan.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min

class ChartOrSeekCallback : (Any?) -> Unit {
    /**
     * Set once by the constructor: 0 selects chart drawing and 1 selects seeking.
     */
    private val mode: Int
    private var valueList1: List<List<Number>>? = null
    private var valueList2: List<List<Number>>? = null
    private var valueList3: List<Number>? = null
    private var valueList4: List<Number>? = null
    /**
     * Holds a packed Color in chart mode and the upper seek bound in seek mode.
     */
    private var time: Long = 0
    private var heading: MutableLongState? = null
    private var bearing: MutableLongState? = null
    private var metric: ExoPlayer? = null
    private var distance: MutableState<Boolean>? = null
    // Secondary constructor for Chart
    constructor(
        first: List<List<Number>>?,
        second: List<List<Number>>,
        third: List<Number>?,
        fourth: List<Number>?,
        time: Long
    ) {
        mode = 0
        valueList1 = first
        valueList2 = second
        valueList3 = third
        valueList4 = fourth
        this.time = time
    }
    // Secondary constructor for Seek
    constructor(
        time: Long,
        heading: MutableLongState,
        bearing: MutableLongState,
        metric: ExoPlayer,
        distance: MutableState<Boolean>
    ) {
        mode = 1
        this.time = time
        this.heading = heading
        this.bearing = bearing
        this.metric = metric
        this.distance = distance
    }
    /**
     * Casts p1 to DrawScope or to Long according to mode, so any other argument type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Unit {
        if (mode == 0) {
            val drawScope = p1 as DrawScope
            val gates: List<List<Number>>? = valueList1
            val speeds: List<List<Number>> = valueList2!!
            val paired: List<List<Number>> = (gates ?: emptyList()) + speeds
            // Points with fewer than two entries are dropped, and if none remain nothing is drawn
            // at all.
            val valid: List<List<Number>> = paired.filter { it.size >= 2 }
            if (valid.isNotEmpty()) {
                with(drawScope) {
                    // The cosine of the first point's first entry shrinks every second entry, so
                    // horizontal distances shrink with that cosine.
                    val cosLat: Double = cos(Math.toRadians(valid[0][0].toDouble()))
                    val latitudes: List<Double> = valid.map { it[1].toDouble() * cosLat }
                    val altitudes: List<Double> = valid.map { it[0].toDouble() }
                    val xOffset: Double = latitudes.min()
                    val xMax: Double = latitudes.max()
                    val yOffset: Double = altitudes.min()
                    val yMax: Double = altitudes.max()
                    val padding: Float = 16.dp.toPx()
                    val doublePadding: Float = 2 * padding
                    val xRange: Double = xMax - xOffset
                    val xScale: Double = (size.width - doublePadding) / max(xRange, 1e-06)
                    val innerHeight: Float = size.height - doublePadding
                    val yRange: Double = yMax - yOffset
                    // One shared scale keeps the aspect ratio, and 1e-06 avoids division by zero
                    // for a single point. With a 400×300 px canvas, 16 px padding, xRange 0.01 and
                    // yRange 0.005, xScale is 36800 and the y scale is 53600, so scale is 36800,
                    // left is 16 and top is 58.
                    val scale: Double = min(xScale, innerHeight / max(yRange, 1e-06))
                    val left: Double = (size.width - xRange * scale) / 2.0
                    val top: Double = (size.height - yRange * scale) / 2.0
                    // In chart mode the long holds the packed line colour
                    val lineColor = Color(time.toULong())
                    if (gates != null) {
                        // The wide translucent gates track is drawn first so the thinner speeds
                        // track lies over it.
                        drawTrack(this, left, cosLat, xOffset, scale, top, yOffset, gates, lineColor.copy(alpha = 0.55f), 10.dp.toPx())
                    }
                    drawTrack(this, left, cosLat, xOffset, scale, top, yOffset, speeds, Aksentfarge, 3.dp.toPx())
                    // An explicit start or end point wins, then the ends of gates, then the ends
                    // of speeds.
                    val startPoint: List<Number>? = valueList3 ?: gates?.firstOrNull() ?: speeds.firstOrNull()
                    val endPoint: List<Number>? = valueList4 ?: gates?.lastOrNull() ?: speeds.lastOrNull()
                    if (endPoint != null) {
                        drawCircle(Aksentfarge, 6.dp.toPx(), toCanvasPoint(left, cosLat, xOffset, scale, this, top, yOffset, endPoint))
                    }
                    // The start marker is drawn after the end marker, so it stays visible when
                    // both coincide.
                    if (startPoint != null) {
                        drawCircle(lineColor, 6.dp.toPx(), toCanvasPoint(left, cosLat, xOffset, scale, this, top, yOffset, startPoint))
                    }
                }
            }
        } else {
            val delta: Long = (p1 as Long)
            val counter1: MutableLongState = heading!!
            val newVal: Long = (counter1.longValue + delta)
            val counter2: MutableLongState = bearing!!
            val lowerBound: Long = (counter2.longValue + 10)
            // Clamps to [bearing + 10, time]. With heading 5000, delta −3000 and bearing 4000,
            // newVal is 2000 and the result is 4010. coerceIn throws IllegalArgumentException if
            // bearing + 10 exceeds time.
            val seekPos: Long = newVal.coerceIn(lowerBound, time)
            counter1.longValue = seekPos
            val msTime: Long = counter1.longValue
            val exoPlayer: ExoPlayer = metric!!
            val flag: MutableState<Boolean> = distance!!
            // The flag is cleared before seekTo is called on the player.
            flag.value = false
            exoPlayer.seekTo(msTime)
        }
    }
}
