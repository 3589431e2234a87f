package app.melnevan.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.melnevan.Posisjon
import app.melnevan.Utfordringsdetalj

/** Opens a location-locked challenge's position in a map app; the label is the challenge title. */
class LocationAction(
    private val context: Context,
    private val posisjon: Posisjon,
    private val utfordring: Utfordringsdetalj,
    kind: Int,
) : () -> Unit {
    override fun invoke() {
        // A failed start, such as no app handling the intent, is ignored.
        runCatching {
            val uri = Uri.parse("geo:${posisjon.lat},${posisjon.lon}?q=${posisjon.lat},${posisjon.lon}(${Uri.encode(utfordring.tittel)})")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}
