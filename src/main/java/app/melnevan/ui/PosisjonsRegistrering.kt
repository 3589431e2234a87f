package app.melnevan.ui

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Starter posisjonslytting og returnerer når vi har et målepunkt som er nøyaktig nok.
 */
@SuppressLint("MissingPermission")
private suspend fun hentBestePosisjon(
    beste: Ref.ObjectRef<Location?>,
    lytterHolder: Ref.ObjectRef<LocationListener?>,
    lokasjonsTjeneste: LocationManager
) = suspendCancellableCoroutine<Unit> { fortsettelse ->
    val lytter = PosisjonsLytter(beste, fortsettelse)
    // The listener is exposed through lytterHolder, since this block only registers it and never
    // removes it.
    lytterHolder.element = lytter

    // Only enabled providers are requested; with neither enabled nothing resumes, and the call
    // stays suspended until cancelled.
    val aktive = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        .filter { provider -> lokasjonsTjeneste.isProviderEnabled(provider) }

    for (provider in aktive) {
        // Updates every 500 ms with no minimum distance, delivered on the main thread.
        lokasjonsTjeneste.requestLocationUpdates(
            provider,
            500L,
            0f,
            lytter,
            Looper.getMainLooper()
        )
    }
}
