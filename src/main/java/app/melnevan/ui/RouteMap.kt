/*
 * Draws a GPS route and a recorded track, both given as [lat, lon] points, on one Canvas with a
 * shared projection so both fit inside a 12 dp margin. Longitude is scaled by the cosine of the
 * middle latitude, so east-west and north-south distances share one scale. The smaller of the two
 * axis scales is used, which keeps the shape's proportions.
 */
package app.melnevan.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
        // minOf and maxOf throw on an empty list, so nothing is drawn when there are no points.
        if (punkter.isEmpty()) return@Canvas
        val minLat = punkter.minOf { it[0] }
        val maxLat = punkter.maxOf { it[0] }
        // Longitude degrees shrink towards the poles.
        val lonScale = cos((minLat + maxLat) / 2 * PI / 180)
        val minX = punkter.minOf { it[1] * lonScale }
        val maxX = punkter.maxOf { it[1] * lonScale }
        val kant = 12.dp.toPx().toDouble()
        // coerceAtLeast keeps the divisor above zero when all points share one latitude or one x
        // value, such as a single point.
        val skala = minOf(
            (size.width - 2 * kant) / (maxX - minX).coerceAtLeast(1e-9),
            (size.height - 2 * kant) / (maxLat - minLat).coerceAtLeast(1e-9),
        )
        fun punkt(p: List<Double>) = projectPoint(kant, lonScale, minX, skala, kant, minLat, p)
        drawPolyline(kant, lonScale, minX, skala, kant, minLat, rute, ruteFarge, 4.dp.toPx())
        drawPolyline(kant, lonScale, minX, skala, kant, minLat, spor, sporFarge, 4.dp.toPx())
        rute.firstOrNull()?.let { drawCircle(StartGreen, 6.dp.toPx(), punkt(it)) }
        rute.lastOrNull()?.let { drawCircle(AccentOrange, 6.dp.toPx(), punkt(it)) }
    }
}
