/*
 * Packs many UI click handlers into one callable object. A numeric kind picks the behaviour, and
 * three untyped slots carry what that behaviour needs. invoke casts each slot to the type the
 * chosen branch expects, so callers must pass values in the matching order and types, or a
 * ClassCastException is thrown at click time. The branches open map intents, stop tracking, reset
 * game or stage state, toggle answers, push navigation destinations, insert mentions, and run API
 * work through sendMessage.
 */
package app.melnevan.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.melnevan.Bruker
import app.melnevan.Finnbar
import app.melnevan.Kampanje
import app.melnevan.Posisjon
import app.melnevan.Sted
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing () -> Unit lets an instance be passed directly wherever a click lambda is expected.
 */
class UiAction : () -> Unit {
    /**
     * Kinds 0 to 11 select their own branch; any other value falls through to pushing a
     * KampanjeDetalj destination.
     */
    private val kind: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?

    // Vanlig klikkhandling for en utfordring i utfordringslisten.
    constructor(utfordring: Utfordringsdetalj, nav: NavigationState, aktiv: MutableState<Boolean>) {
        // Places the navigation state, flag and challenge in the slots that branch 10 reads.
        kind = 10
        first = nav
        second = aktiv
        third = utfordring
    }

    /**
     * The meaning of first, second and third depends entirely on kind; see the matching branch in
     * invoke.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // Åpne punktet i en kartapp.
                val context = first as Context
                val sted = second as Sted
                val utfordring = third as Utfordringsdetalj
                // runCatching swallows start failures, for example when no installed app handles
                // geo: URIs.
                runCatching {
                    // The label falls back to the challenge title when the place has no name, and
                    // Uri.encode escapes it for the query.
                    val uri = Uri.parse("geo:${sted.lat},${sted.lon}?q=${sted.lat},${sted.lon}(${Uri.encode(sted.navn ?: utfordring.tittel)})")
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
            1 -> {
                // Velg det valgte stedet og lukk forslagsvisningen.
                (first as (Sted) -> Unit).invoke(second as Sted)
                (third as MutableState<List<Sted>>).value = emptyList()
            }
            2 -> {
                // Lukk forklaringsdialogen og be om tilgang til posisjon i bakgrunnen.
                val barnevaktlag = second as ActivityResultLauncher<String>
                (first as MutableState<Boolean>).value = false
                // If launching the permission request throws, the callback in third runs instead.
                runCatching {
                    barnevaktlag.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }.onFailure { (third as () -> Unit).invoke() }
            }
            3 -> {
                // Stopp sporingen og nullstill de lagrede punktene.
                (third as MutableState<Boolean>).value = false
                // The tracking is stopped before the points are cleared, and trackingState is
                // reset last.
                Tracking.stoppSporing(first as Context)
                Tracking.points.clear()
                Tracking.trackingState.value = false
                (second as () -> Unit).invoke()
            }
            4 -> {
                // Kjør oppgaven med feilhåndtering.
                val sendeFunksjonen = first as CoroutineScope
                val feilmeldingshåndteringen = second as SnackbarHostState
                // The cast of third happens only when sendMessage runs the lambda, so a wrong type
                // fails there rather than here.
                val funksjonToSend: suspend () -> Unit = { removeTelefon(third as MutableState<Finnbar?>) }
                
                sendMessage(sendeFunksjonen, feilmeldingshåndteringen, funksjonToSend)
            }
            5 -> {
                // Kjør oppgaven med feilhåndtering.
                val sendeFunksjonen = first as CoroutineScope
                val feilmeldingshåndteringen = second as SnackbarHostState
                // The user object returned by acceptTerms replaces SessionStore.meg.
                val funksjonToSend: suspend () -> Unit = { (third as SessionStore).meg = MelnevanApi.acceptTerms() }
                
                sendMessage(sendeFunksjonen, feilmeldingshåndteringen, funksjonToSend)
            }
            6 -> {
                // Nullstill svaret og gå tilbake til start.
                val historikken = first as MutableList<*>
                // Clearing the history before resetting the state leaves no earlier screens to go
                // back to.
                historikken.clear()
                (second as MutableState<String>).value = ""
                (third as MutableState<GameState>).value = GameState.Start
            }
            7 -> {
                // Nullstill valget og gå tilbake til start.
                val historikken = first as MutableList<*>
                historikken.clear()
                (second as MutableIntState).intValue = -1
                (third as MutableState<Stage>).value = Stage.Start
            }
            8 -> {
                // Toggle på eller av det valgte svaret.
                val valgt = second as String
                val nyttValg = third as String
                (first as (String) -> Unit).invoke(if (valgt == nyttValg) "" else nyttValg)
            }
            9 -> {
                // Åpne punktet i en kartapp.
                val context = first as Context
                val posisjon = second as Posisjon
                val utfordring = third as Utfordringsdetalj
                runCatching {
                    val uri = Uri.parse("geo:${posisjon.lat},${posisjon.lon}?q=${posisjon.lat},${posisjon.lon}(${Uri.encode(utfordring.tittel)})")
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
            10 -> {
                // Vanlig klikkhandling for en utfordring i utfordringslisten.
                val utfordring = third as Utfordringsdetalj
                val proofType = utfordring.bevistype
                val historikken = first as NavigationState
                val campaignId = utfordring.id
                // Each known bevistype pushes its attempt screen with the challenge id; any other
                // value sets the flag in second instead of navigating.
                when (proofType) {
                    "hoderegning" -> historikken.historikk.add(HoderegningForsok(campaignId))
                    "reaksjon" -> historikken.historikk.add(ReaksjonForsok(campaignId))
                    "gps" -> historikken.historikk.add(GpsAttempt(campaignId))
                    "rop" -> historikken.historikk.add(RopForsok(campaignId))
                    "nott" -> historikken.historikk.add(Nott(campaignId))
                    "video" -> historikken.historikk.add(VideoForsok(campaignId))
                    "hukommelse" -> historikken.historikk.add(HukommelseForsok(campaignId))
                    else -> (second as MutableState<Boolean>).value = true
                }
            }
            11 -> {
                // Sett markøren etter at brukernavnet er satt inn
                val bruker = first as Bruker
                val tekstFelt = third as MutableState<TextFieldValue>
                val mentioner = second as String?
                val brukernavn = bruker.brukernavn
                // A null partial mention counts as length 0, so the name is inserted at the
                // cursor.
                val eksisterendeMentioner = mentioner?.length ?: 0
                val forslagnavn = tekstFelt.value.selection.start
                // The insertion point is the start of the partial mention; it must not exceed the
                // cursor, or substring throws.
                val innsetting = forslagnavn - eksisterendeMentioner
                
                if (brukernavn != null) {
                    val mentionTekst = "$brukernavn "
                    // Example: in "Hi @an" with the cursor at 6 and partial "an", innsetting is 4,
                    // and user "anna" gives "Hi @anna " with the cursor at 9.
                    val nyttFullTekst = tekstFelt.value.text.substring(0, innsetting) + mentionTekst + tekstFelt.value.text.substring(forslagnavn)
                    val nyMarkør = mentionTekst.length + innsetting
                    tekstFelt.value = TextFieldValue(nyttFullTekst, TextRange(nyMarkør))
                }
            }
            else -> {
                (first as NavigationState).historikk.add(KampanjeDetalj(second as String, (third as Kampanje).id))
            }
        }
    }
}
