package app.melnevan.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.Spordata
import kotlin.math.roundToInt

/**
 * The track of a GPS attempt over the challenge's route, with how closely it followed the route.
 * While the track loads a progress indicator shows, and a failed load shows the message.
 */
@Composable
fun GpsTrackView(forsokId: String, rute: List<List<Double>>?) {
    val spor = remember(forsokId) { mutableStateOf<Spordata?>(null) }
    val feil = remember(forsokId) { mutableStateOf<String?>(null) }
    LaunchedEffect(forsokId) { SpordataLoadTask(forsokId, spor, feil).run() }
    Column(Modifier.fillMaxWidth()) {
        val data = spor.value
        when {
            data != null -> {
                RouteMap(rute.orEmpty(), data.spor, Modifier.fillMaxWidth().aspectRatio(1f))
                // The line shows only when the attempt was compared with a route.
                data.samsvar?.let { fulgte ->
                    Text(
                        "Fulgte ruten: ${prosent(fulgte)} · Dekket: ${prosent(data.dekning ?: 0.0)}",
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            feil.value != null -> Text(feil.value ?: "")
            else -> CircularProgressIndicator()
        }
    }
}

private fun prosent(andel: Double): String = "${(andel * 100).roundToInt()} %"
