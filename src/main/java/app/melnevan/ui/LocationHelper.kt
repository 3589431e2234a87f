@file:JvmName("LocationHelper")

package app.melnevan.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.melnevan.Posisjon
import kotlin.coroutines.resume
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

private const val DEG_TO_RAD = PI / 180

/** Permissions we may ask for. Notifications only on API 33+. */
internal val REQUIRED_PERMISSIONS: Array<String> = buildList {
    add(Manifest.permission.ACCESS_FINE_LOCATION)
    add(Manifest.permission.ACCESS_COARSE_LOCATION)
    // POST_NOTIFICATIONS exists only from API 33, so requesting it earlier is skipped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        add(Manifest.permission.POST_NOTIFICATIONS)
    }
}.toTypedArray()

/**
 * Status row for a location-locked post: tells the player how far away they
 * are and lets them check again. Shows nothing when there is no target.
 */
@Composable
fun LocationStatusCard(t: PositionChecker, sjekk: () -> Unit, modifier: Modifier = Modifier) {
    // Without a position the card renders nothing.
    val pos = t.position ?: return
    val varm = t.isWithinRange()
    val laster = t.laster
    val målPos = t.målPos.value
    val avstand = if (målPos != null)
        haversineDistance(pos.lat, pos.lon, målPos.lat, målPos.lon) else null
    val noyaktighet = målPos?.noyaktighet ?: 0.0

    // Order matters here: loading beats the label, the label beats any distance, and an accuracy
    // above 50 hides the in-range result.
    val tekst = when {
        laster.value -> "Sjekker hvor du er …"
        t.label.value != null -> t.label.value!!
        avstand == null -> "Lokasjonslås: du må være innenfor 100 m."
        noyaktighet > 50 -> "Posisjonen er for unøyaktig (± ${formatDistance(noyaktighet)}). Gå ut i friluft."
        varm -> "Du er på stedet (${formatDistance(avstand)} unna)."
        else -> "Du er ${formatDistance(avstand)} unna. Du må være innenfor 100 m."
    }
    // An in-range result keeps its colour even while a new check is loading.
    val farge = when {
        varm -> MaterialTheme.colorScheme.secondary
        laster.value -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.error
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(farge.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
            .padding(start = 12.dp, top = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (laster.value) {
            CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
        } else {
            Icon(
                if (varm) Icons.Outlined.CheckCircle else Icons.Outlined.LocationOn,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = farge,
            )
        }
        Spacer(Modifier.width(10.dp))
        Text(tekst, Modifier.weight(1f), color = farge, style = MaterialTheme.typography.bodyMedium)
        // The button is hidden while a check runs or once the player is in range.
        if (!laster.value && !varm) {
            Button(onClick = sjekk) { Text("Sjekk") }
        }
    }
}

/** Enkelt kart uten bakgrunnskart: tegner sporet og punktene. */
@Composable
fun TrailMap(
    posisjon: List<Number>?,
    spor: List<List<Number>>,
    modifier: Modifier,
    avkryssede: List<List<Number>>? = null,
    alle: List<List<Number>>? = null,
) {
    val farge = MaterialTheme.colorScheme.secondary
    Canvas(
        modifier = modifier.background(MaterialTheme.colorScheme.surfaceContainerLow, RoundedCornerShape(12.dp)),
    ) {
        // Bounds cover every point that will be drawn, not just the track. Each point must be
        // [lat, lon].
        val punkter = spor + avkryssede.orEmpty() + alle.orEmpty() + listOfNotNull(posisjon)
        if (punkter.isEmpty()) return@Canvas
        val minLat = punkter.minOf { it[0].toDouble() }
        val maxLat = punkter.maxOf { it[0].toDouble() }
        // Longitude degrees shrink towards the poles
        val lonScale = cos((minLat + maxLat) / 2 * DEG_TO_RAD)
        val minX = punkter.minOf { it[1].toDouble() * lonScale }
        val maxX = punkter.maxOf { it[1].toDouble() * lonScale }
        val kant = 12.dp.toPx().toDouble()
        // Uses the smaller of the two axis scales so the whole bounding box fits. The 1e-9 floor
        // prevents division by zero when all points share a latitude or longitude, for example a
        // single point.
        val skala = minOf(
            (size.width - 2 * kant) / (maxX - minX).coerceAtLeast(1e-9),
            (size.height - 2 * kant) / (maxLat - minLat).coerceAtLeast(1e-9),
        )
        // Drawing order sets stacking: track first, then all points, then checked ones, with the
        // position on top.
        drawPolyline(kant, lonScale, minX, skala, kant, minLat, spor, farge, 4.dp.toPx())
        alle?.forEach {
            drawCircle(farge.copy(alpha = 0.3f), 5.dp.toPx(), projectPoint(kant, lonScale, minX, skala, kant, minLat, it))
        }
        avkryssede?.forEach {
            drawCircle(farge, 5.dp.toPx(), projectPoint(kant, lonScale, minX, skala, kant, minLat, it))
        }
        posisjon?.let {
            drawCircle(farge, 7.dp.toPx(), projectPoint(kant, lonScale, minX, skala, kant, minLat, it))
        }
    }
}

/**
 * Draws a list of [lat, lon] points as a polyline in the given colour.
 * Needs at least two points.
 */
internal fun DrawScope.drawPolyline(
    offsetX: Double,
    lonScale: Double,
    minX: Double,
    scale: Double,
    bottomPadding: Double,
    minLat: Double,
    stier: List<List<Number>>,
    farge: Color,
    tykkelse: Float,
) {
    // A single point would produce an empty path, so nothing is drawn.
    if (stier.size < 2) return
    val sti = Path()
    val start = projectPoint(offsetX, lonScale, minX, scale, bottomPadding, minLat, stier.first())
    sti.moveTo(start.x, start.y)
    for (punkt in stier.drop(1)) {
        val p = projectPoint(offsetX, lonScale, minX, scale, bottomPadding, minLat, punkt)
        sti.lineTo(p.x, p.y)
    }
    drawPath(sti, farge, style = Stroke(width = tykkelse, cap = StrokeCap.Round, join = StrokeJoin.Round))
}

/** Maps a [lat, lon] point to canvas coordinates; latitude grows upwards. */
internal fun DrawScope.projectPoint(
    offsetX: Double,
    lonScale: Double,
    minX: Double,
    scale: Double,
    bottomPadding: Double,
    minLat: Double,
    p: List<Number>,
): Offset = Offset(
    ((p[1].toDouble() * lonScale - minX) * scale + offsetX).toFloat(),
    (size.height - bottomPadding - (p[0].toDouble() - minLat) * scale).toFloat(),
)

/**
 * Returns metres. Multiplying asin(√a) by the mean diameter equals 2·R·asin(√a); for example,
 * 0.001° of latitude gives 6,371,000 × 1.745e-5 ≈ 111 m.
 */
internal fun haversineDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val sinDLat = sin((lat2 - lat1) * DEG_TO_RAD / 2)
    val cosProd = cos(lat2 * DEG_TO_RAD) * cos(lat1 * DEG_TO_RAD)
    val sinDLon = sin((lon2 - lon1) * DEG_TO_RAD / 2)
    // Earth's mean diameter in metres
    return asin(sqrt(sinDLon * sinDLon * cosProd + sinDLat * sinDLat)) * 12_742_000
}

/** True if the fix was produced by a mock/ fake-GPS location provider. */
fun Location.isMockLocation(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    // Mock detection uses isMock on API 31+ and the deprecated flag before that.
    isMock
} else {
    @Suppress("DEPRECATION")
    isFromMockProvider
}

fun hasFineLocationPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED

/**
 * Requests a single location fix. Returns null if permission is missing,
 * otherwise the best fix received before the 20 s timeout.
 */
@Suppress("MissingPermission") // guarded by hasFineLocationPermission
suspend fun requestSingleLocation(ctx: Context): Location? {
    // Returns null before the location manager is touched, so the suppressed permission check
    // always holds.
    if (!hasFineLocationPermission(ctx)) return null

    val locationManager = ctx.getSystemService(LocationManager::class.java)
    var listener: LocationListener? = null
    var best: Location? = null

    try {
        withTimeoutOrNull(20_000) {
            suspendCancellableCoroutine<Unit> { cont ->
                listener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        // Skip mock locations (GPS spoofing)
                        val mock = location.isMockLocation()
                        if (mock) return

                        // Track best accuracy fix if still useful
                        if (best == null || !location.hasAccuracy() || (location.accuracy < best!!.accuracy)) {
                            best = location
                        }

                        // Return early if accuracy is good (under 50m) or no accuracy data exists
                        if (!location.hasAccuracy() || location.accuracy <= 50f) {
                            locationManager.removeUpdates(this)
                            // Guards against resuming a continuation that the timeout has already
                            // cancelled.
                            if (cont.isActive) cont.resume(Unit)
                        }
                    }
                    @Suppress("DEPRECATION")
                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                    override fun onProviderEnabled(provider: String) {}
                    override fun onProviderDisabled(provider: String) {}
                }

                // Try GPS first, fallback to network
                val provider =
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                        LocationManager.GPS_PROVIDER
                    else LocationManager.NETWORK_PROVIDER

                // Fixes keep coming until one is good enough or the wait ends. The listener runs
                // on the main looper, so best is only written from that thread.
                locationManager.requestLocationUpdates(provider, 0L, 0f, listener!!, Looper.getMainLooper())

                // Cancellation can arrive before the finally block runs, so the updates are
                // removed here as well.
                cont.invokeOnCancellation {
                    listener?.let { locationManager.removeUpdates(it) }
                }
            }
        }
    } finally {
        // Removes the listener on every exit path, including timeout and cancellation, so the
        // location manager never keeps a reference to it.
        listener?.let { locationManager.removeUpdates(it) }
    }
    return best
}

/** Formats a distance in metres for display, e.g. "950 m" or "1,2 km". */
internal fun formatDistance(metres: Double): String = if (metres >= 1000) {
    "%.1f km".format(metres / 1000).replace('.', ',')
} else {
    "${metres.roundToInt()} m"
}

/**
 * Remembers a [PositionChecker] for [posisjon] together with a function that
 * asks for the needed permissions if they are missing and otherwise checks
 * the location again.
 */
@Composable
fun rememberLocationState(posisjon: Posisjon): Pair<PositionChecker, () -> Unit> {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // A new checker is created whenever posisjon changes, which drops the previous result.
    val target = remember(posisjon) { PositionChecker(posisjon) }

    // One lookup of the player's position, done by LocationFetcher.
    suspend fun PositionChecker.sjekk() = LocationFetcher(this, ctx)()

    val permLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) {
        // Runs the check once the dialog closes, whatever the user granted.
        scope.launch { target.sjekk() }
    }

    val checkAgain: () -> Unit = remember(ctx, scope, target, permLauncher) {
        {
            // Every entry must be granted, including notifications on API 33+. If any is missing,
            // the dialog is shown again on each check.
            val harPerms = REQUIRED_PERMISSIONS.all { perm ->
                ContextCompat.checkSelfPermission(ctx, perm) == PackageManager.PERMISSION_GRANTED
            }
            if (harPerms) scope.launch { target.sjekk() } else permLauncher.launch(REQUIRED_PERMISSIONS)
        }
    }

    // Check as soon as the target is shown or changes.
    LaunchedEffect(posisjon) {
        checkAgain()
    }

    val sjekk: () -> Unit = remember(checkAgain) { { checkAgain() } }

    return target to sjekk
}
