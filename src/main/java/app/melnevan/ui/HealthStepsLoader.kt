/*
 * Reads a period's value from Health Connect, submits it as progress for the challenge and user,
 * and updates the caller's missing-access and loading states. A SecurityException is reported and
 * shown as a missing-permission snackbar. Cancellation and FeilMeldingException pass up unchanged.
 * Any other exception becomes a quota or generic snackbar, with a crash report unless it is a
 * ScreenException.
 */
package app.melnevan.ui

import android.content.Context
import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.melnevan.Periode
import app.melnevan.Utfordringsdetalj
import java.util.concurrent.CancellationException

suspend fun loadHealthSteps(periode: Periode, context: Context, brukerId: String, utfordring: Utfordringsdetalj, visResultat: Boolean, visStatus: () -> Unit, showMessage: SnackbarHostState, manglerTilgangMelding: String, manglerTilgangVist: Boolean, setMangler: MutableState<Boolean>, setLaster: MutableState<Boolean>) {
    try {
        // A period with status "kommende" is never read and submits 0.
        val tall = if (periode.status == "kommende") 0L else HealthConnectReader.fetchPeriodValue(context, periode, brukerId)
        HealthConnectReader.innsendFremdrift(utfordring.id, brukerId, tall, visResultat)
        // Only checked when nothing was read for a period that is not upcoming.
        val manglerBackgroundTilgang = tall == 0L && periode.status != "kommende" && !HealthConnectReader.hasRecords(context, brukerId)
        setMangler.value = manglerBackgroundTilgang
        visStatus()
    } catch (exception: SecurityException) {
        CrashReportSender.reportCrash("Health Connect: ingen tilgang ($brukerId)", exception)
        showMessage.showSnackbar("Melnevan har ikke tilgang til $manglerTilgangMelding. Gi tilgang i Health Connect.")
    } catch (exception: CancellationException) {
        // Rethrown so that coroutine cancellation is not turned into an error snackbar. This catch
        // must stay above the Exception catch, or that catch would swallow it.
        throw exception
    } catch (exception: FeilMeldingException) {
        throw exception
    } catch (exception: Exception) {
        val kvoteFeil = HealthConnectReader.erKvoteFeil(exception)
        val melding = if (kvoteFeil) {
            "Health Connect ber Melnevan vente litt f\u00f8r neste henting av $manglerTilgangMelding. Pr\u00f8v igjen om et kvarter."
        } else {
            val type = exception::class.java.simpleName
            "Fikk ikke lest $manglerTilgangMelding fra Health Connect ($type). Pr\u00f8v igjen senere."
        }
        Log.w("Melnevan", "Health Connect feilet", exception)
        // A ScreenException still gets its snackbar and log entry, but no crash report.
        if (exception !is ScreenException) {
            val status = HealthConnectReader.healthConnectStatus(context)
            val calls = HealthConnectReader.kallTeller
            CrashReportSender.reportCrash("Health Connect: lesing ($brukerId, status $status, $calls kall)", exception)
        }
        // When visResultat is set and no access message was already shown, progress 0 is still
        // submitted with its flag true, and the snackbar gets the "Du er med." prefix.
        if (visResultat && !manglerTilgangVist) {
            HealthConnectReader.innsendFremdrift(utfordring.id, brukerId, 0L, true)
            visStatus()
            showMessage.showSnackbar("Du er med. $melding")
        } else {
            showMessage.showSnackbar(melding)
        }
    } finally {
        // This runs on every exit, including rethrown exceptions, so the loading flag is always
        // cleared.
        setLaster.value = false
    }
}
