package app.melnevan.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos

private val StartGreen = Color(0xFF2E9E4F)

/**
 * A GPS challenge's route, [lat, lon] points, with a track over it: the route starts at the green
 * dot and ends at the orange one.
 */
@Composable
fun RouteMap(rute: List<List<Double>>, spor: List<List<Double>>, modifier: Modifier) {
    val ruteFarge = MaterialTheme.colorScheme.secondary
    val sporFarge = MaterialTheme.colorScheme.onSurface
    Canvas(modifier.background(MaterialTheme.colorScheme.surfaceContainerLow, RoundedCornerShape(12.dp))) {
        val punkter = rute + spor
        if (punkter.isEmpty()) return@Canvas
        val minLat = punkter.minOf { it[0] }
        val maxLat = punkter.maxOf { it[0] }
        // Longitude degrees shrink towards the poles.
        val lonScale = cos((minLat + maxLat) / 2 * PI / 180)
        val minX = punkter.minOf { it[1] * lonScale }
        val maxX = punkter.maxOf { it[1] * lonScale }
        val kant = 12.dp.toPx()
        val skala = minOf(
            (size.width - 2 * kant) / (maxX - minX).coerceAtLeast(1e-9),
            (size.height - 2 * kant) / (maxLat - minLat).coerceAtLeast(1e-9),
        )
        fun punkt(p: List<Double>) = Offset(
            ((p[1] * lonScale - minX) * skala + kant).toFloat(),
            (size.height - kant - (p[0] - minLat) * skala).toFloat(),
        )
        for ((linje, farge) in listOf(rute to ruteFarge, spor to sporFarge)) {
            if (linje.size < 2) continue
            val sti = Path().apply {
                punkt(linje.first()).let { moveTo(it.x, it.y) }
                linje.drop(1).forEach { p -> punkt(p).let { lineTo(it.x, it.y) } }
            }
            drawPath(sti, farge, style = Stroke(4.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round))
        }
        rute.firstOrNull()?.let { drawCircle(StartGreen, 6.dp.toPx(), punkt(it)) }
        rute.lastOrNull()?.let { drawCircle(AccentOrange, 6.dp.toPx(), punkt(it)) }
    }
}
