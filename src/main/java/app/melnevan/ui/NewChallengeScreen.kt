/*
 * Builds the form for a new challenge from one set of remembered states, each field reading and
 * writing its own MutableState. On first composition the categories, the friends and the groups
 * the user administers are loaded, and the sections that use them appear only once their lists are
 * non-empty. The chosen proof type shapes much of the form: which result ranks are offered,
 * whether a place or a period is required, and whether the position lock or the import checkbox
 * shows. The submit button passes the states themselves to ProfileAction and is enabled only while
 * kanLagre holds.
 */
package app.melnevan.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.melnevan.Bruker
import app.melnevan.Gruppe
import app.melnevan.Kategori
import app.melnevan.Posisjon
import app.melnevan.Sted
import java.time.LocalDate
import kotlinx.coroutines.launch

// Bevistypene i skjemaet, med teksten som vises.
internal val bevistyper = listOf(
    "bilde" to "Bilde",
    "video" to "Video",
    "gps" to "GPS-spor",
    "besok" to "Besøk",
    "skritt" to "Skritt",
    "etasjer" to "Etasjer",
    "reaksjon" to "Reaksjon",
    "hoderegning" to "Hoderegning",
    "hukommelse" to "Hukommelse",
    "rop" to "Rop",
)

// Forslag til kategori og enhet for hver bevistype.
internal val bevisForslag = mapOf(
    "bilde" to ("annet" to ""),
    "video" to ("trening" to ""),
    "gps" to ("trening" to ""),
    "besok" to ("tur" to "besøk"),
    "skritt" to ("trening" to "skritt"),
    "etasjer" to ("trening" to "etasjer"),
    "reaksjon" to ("spill" to "ms"),
    "hoderegning" to ("spill" to "poeng"),
    "hukommelse" to ("spill" to "poeng"),
    "rop" to ("annet" to "dB"),
)

// Disse typene teller over en periode.
private val periodetyper = setOf("skritt", "etasjer", "besok")

/**
 * Visibility choices as code and label pairs. The form starts on "venner", and choosing "grupper"
 * is what shows the group picker further down.
 */
private val synligheter = listOf(
    "venner" to "Venner",
    "grupper" to "Grupper",
    "offentlig" to "Alle",
    "personlig" to "Bare meg",
)

/**
 * Skjemaet for en ny utfordring: tittel, beskrivelse, bevistype, resultattype, enhet, kategori,
 * synlighet, periode, sted for besøk, venner som utfordres og grupper den deles i. «Opprett
 * utfordring» sender den (ProfileAction → saveChallengeCoroutine) og åpner den nye utfordringen.
 */
@Composable
fun NewChallengeScreen() {
    val navigation = LocalNavigationState.current
    val snackbarHostState = LocalSnackbarHostState.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Every form value lives in a remembered state, so it survives recomposition; the screen reads
    // .value during composition, so each change redraws the parts that depend on it.
    val tittel = remember { mutableStateOf("") }
    val beskrivelse = remember { mutableStateOf("") }
    val rangering = remember { mutableStateOf(Rank.Hoyest) }
    val enhet = remember { mutableStateOf("") }
    val synlighet = remember { mutableStateOf("venner") }
    val kategori = remember { mutableStateOf("annet") }
    val underkategori = remember { mutableStateOf("") }
    // The name of an own subcategory being added; null while its dialog is closed.
    val nyUnderkategori = remember { mutableStateOf<String?>(null) }
    val bevis = remember { mutableStateOf("bilde") }
    // Becomes true once the user edits the unit or picks a category by hand. It is handed to
    // velgBevis together with kategori, enhet and rangering whenever the proof type changes.
    val manueltEndret = remember { mutableStateOf(false) }
    // Ids picked in the group and friend lists. Flervalg toggles membership, so an id is either in
    // the set once or absent.
    val grupper = remember { mutableStateOf<Set<String>>(emptySet()) }
    val utfordre = remember { mutableStateOf<Set<String>>(emptySet()) }
    // Optional position lock for photo and video proofs. Null means the proof can be taken
    // anywhere; PositionLookup fills it, and the lock button clears it.
    val las = remember { mutableStateOf<Posisjon?>(null) }
    // The default period runs from today to 30 days later and is computed only once, when the
    // screen first composes.
    val periode = remember { mutableStateOf(LocalDate.now() to LocalDate.now().plusDays(30)) }
    // The user's own period choice. The flag passed on is this value OR periodePåkrevd, so a
    // required period counts as on even while this stays false.
    val medPeriode = remember { mutableStateOf(false) }
    // The place of a visit challenge. kanLagre requires it whenever the proof type is "besok".
    val sted = remember { mutableStateOf<Sted?>(null) }
    // Starts true and is passed on for every proof type, even though the checkbox only shows for
    // skritt and etasjer.
    val importTillatt = remember { mutableStateOf(true) }
    val rute = remember { ArrayList<List<Double>>() }
    // Handed to ProfileAction; while it is true, kanLagre is false and the button stays disabled.
    val lagrer = remember { mutableStateOf(false) }
    // Passed to PositionLookup and disables the lock button while it is true, so only one lookup
    // can be started from here at a time.
    val henterPosisjon = remember { mutableStateOf(false) }

    val kategorier = remember { mutableStateOf<List<Kategori>>(emptyList()) }
    val venner = remember { mutableStateOf<List<Bruker>>(emptyList()) }
    val mineGrupper = remember { mutableStateOf<List<Gruppe>>(emptyList()) }
    // Keyed on Unit, so the lists load once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Each list is loaded on its own, so one that fails leaves the others.
        sikkerKjoring(snackbarHostState) { kategorier.value = MelnevanApi.getCategories() }
        sikkerKjoring(snackbarHostState) { venner.value = MelnevanApi.getFriends().venner }
        sikkerKjoring(snackbarHostState) {
            // Only groups where the user's role is in RoleNames.adminRoles can be chosen for
            // sharing.
            mineGrupper.value = MelnevanApi.getGroups().filter { it.minRolle in RoleNames.adminRoles }
        }
    }

    // True for skritt, etasjer and besok. It forces the period switch on and disables it.
    val periodePåkrevd = bevis.value in periodetyper
    // The title needs at least two characters after trimming, no save may be running, and a visit
    // needs a place. For example, " a " trims to "a", one character, so the button stays disabled.
    val kanLagre = tittel.value.trim().length >= 2 && !lagrer.value &&
        (bevis.value != "besok" || sted.value != null)

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        ScreenHeader("Ny utfordring", onBack = navigation::tilbake)
        Column(
            Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The title is cut to 80 characters as it is typed. The placeholder follows the chosen
            // proof type through tittelEksempel.
            OutlinedTextField(
                value = tittel.value,
                onValueChange = { tittel.value = it.take(80) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Tittel") },
                placeholder = { Text(tittelEksempel(bevis.value)) },
                singleLine = true,
            )
            OutlinedTextField(
                value = beskrivelse.value,
                onValueChange = { beskrivelse.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Beskrivelse og regler (valgfritt)") },
                minLines = 2,
            )

            Seksjon("Bevis")
            // velgBevis receives every state it may change. A period type also turns medPeriode
            // on, and nothing turns it back off here. So picking skritt and then bilde leaves the
            // switch on, although bilde itself requires no period.
            Valg(bevistyper, bevis.value) { valgt ->
                velgBevis(bevis, manueltEndret, kategori, enhet, rangering, valgt)
                if (valgt in periodetyper) medPeriode.value = true
            }

            Seksjon("Resultat")
            // GPS proofs offer only gpsRanks; every other type offers Rank.all.
            for (rank in if (bevis.value == "gps") gpsRanks else Rank.all) {
                // The whole row and its radio button both set rangering, so tapping either the
                // label or the button selects the rank.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { rangering.value = rank },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = rangering.value == rank, onClick = { rangering.value = rank })
                    Text(rank.label)
                }
            }
            // The unit field shows only for measured ranks that are not timed. Typing in it marks
            // the form as manually edited, and the placeholder suggests "kg" for Rank.Tyngst.
            if (rangering.value.isMeasured && !rangering.value.isTimed) {
                OutlinedTextField(
                    value = enhet.value,
                    onValueChange = {
                        enhet.value = it.take(20)
                        manueltEndret.value = true
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Enhet") },
                    placeholder = { Text(if (rangering.value == Rank.Tyngst) "kg" else "poeng, meter, slag …") },
                    singleLine = true,
                )
            }

            // The whole category section stays hidden while the list is empty, including when its
            // load failed.
            if (kategorier.value.isNotEmpty()) {
                Seksjon("Kategori")
                // Picking a category clears the subcategory, because the old one belongs to the
                // previous category's list.
                Valg(kategorier.value.map { it.kode to it.navn }, kategori.value) {
                    kategori.value = it
                    underkategori.value = ""
                    manueltEndret.value = true
                }
                // Null when no loaded category has the chosen code. In that case neither the
                // subcategory chips nor the add button show.
                val valgtKategori = kategorier.value.firstOrNull { it.kode == kategori.value }
                // The chips are the category's under list followed by its egne list, and each name
                // is used as both code and label.
                val under = valgtKategori?.let { it.under + it.egne }.orEmpty()
                if (under.isNotEmpty()) {
                    Valg(under.map { it to it }, underkategori.value) {
                        // Tapping the chosen subcategory again clears it, so at most one is chosen
                        // and none is allowed.
                        underkategori.value = if (underkategori.value == it) "" else it
                    }
                }
                if (valgtKategori != null) {
                    // A non-null nyUnderkategori is what opens the dialog, so setting it to an
                    // empty string shows the dialog with an empty field.
                    TextButton(onClick = { nyUnderkategori.value = "" }) { Text("+ Legg til egen") }
                    NyUnderkategoriDialog(valgtKategori, nyUnderkategori) {
                        // The new one is chosen, and the list is fetched again to show it.
                        sendMessage(scope, snackbarHostState) {
                            // The name is read from nyUnderkategori when the message runs, and the
                            // state itself is passed along as well.
                            LoadCoroutine.addUnderkategori({ underkategori.value = it }, valgtKategori, nyUnderkategori.value.orEmpty(), nyUnderkategori)
                            kategorier.value = MelnevanApi.getCategories()
                        }
                    }
                }
            }

            Seksjon("Synlighet")
            Valg(synligheter, synlighet.value) { synlighet.value = it }

            // The place picker shows only for visit proofs, and kanLagre stays false until it has
            // produced a place.
            if (bevis.value == "besok") {
                Seksjon("Sted")
                PlaceDetailContent(sted.value) { sted.value = it }
            }
            // The position lock is offered only for photo and video proofs.
            if (bevis.value == "bilde" || bevis.value == "video") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val posisjon = las.value
                    // The lock is shown with five decimals. String.format without a locale uses
                    // the device locale, so the decimal separator follows the phone's language.
                    Text(
                        if (posisjon == null) "Kan tas hvor som helst" else String.format("Låst til %.5f, %.5f", posisjon.lat, posisjon.lon),
                        Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // One button toggles the lock. If a lock is set, it is cleared at once;
                    // otherwise a position lookup is launched in the screen's scope.
                    TextButton(
                        onClick = {
                            if (las.value != null) {
                                las.value = null
                            } else {
                                scope.launch { PositionLookup(context, snackbarHostState, { las.value = it }, henterPosisjon) }
                            }
                        },
                        enabled = !henterPosisjon.value,
                    ) {
                        Text(if (las.value == null) "Lås til der jeg står" else "Fjern låsen")
                    }
                }
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Periode", Modifier.weight(1f))
                // The switch shows on whenever a period applies. It is disabled for required
                // periods, so onCheckedChange cannot turn a required period off.
                Switch(
                    checked = medPeriode.value || periodePåkrevd,
                    onCheckedChange = { medPeriode.value = it },
                    enabled = !periodePåkrevd,
                )
            }
            if (medPeriode.value || periodePåkrevd) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each date field replaces one end of the pair and keeps the other end as it
                    // was.
                    Dato("Fra", periode.value.first, Modifier.weight(1f)) { periode.value = it to periode.value.second }
                    Dato("Til", periode.value.second, Modifier.weight(1f)) { periode.value = periode.value.first to it }
                }
            }
            // The Health Connect checkbox appears only for the step and floor types.
            if (bevis.value == "skritt" || bevis.value == "etasjer") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = importTillatt.value, onCheckedChange = { importTillatt.value = it })
                    Text("Tillat tall fra Health Connect")
                }
            }

            // The friend list stays hidden until at least one friend has loaded.
            if (venner.value.isNotEmpty()) {
                Seksjon("Utfordre venner")
                Flervalg(venner.value.map { it.id to it.navn }, utfordre)
            }
            if (synlighet.value == "grupper" && mineGrupper.value.isNotEmpty()) {
                Seksjon("Del i grupper")
                Flervalg(mineGrupper.value.map { it.id to it.navn }, grupper)
            }

            // A new ProfileAction is built and invoked on each tap. It gets the states rather than
            // their values, plus the period flag that is in effect at the time of the tap.
            Button(
                onClick = {
                    ProfileAction(
                        scope, snackbarHostState, lagrer, rute, navigation, tittel, beskrivelse, rangering, enhet,
                        synlighet, kategori, underkategori, bevis, grupper, utfordre, las, periode,
                        medPeriode.value || periodePåkrevd, sted, importTillatt,
                    ).invoke()
                },
                enabled = kanLagre,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                content = createChallengeButton,
            )
        }
    }
}

/**
 * Gives a placeholder example title for each proof type; bilde and any type without its own case
 * get the else text.
 */
private fun tittelEksempel(bevis: String) = when (bevis) {
    "besok" -> "F.eks. «Flest turer til toppen»"
    "skritt" -> "F.eks. «Flest skritt i november»"
    "etasjer" -> "F.eks. «Trappeuka»"
    "gps" -> "F.eks. «Rundt Sognsvann»"
    "reaksjon" -> "F.eks. «Raskest på avtrekkeren»"
    "video" -> "F.eks. «Planke»"
    "rop" -> "F.eks. «Hvem har høyest stemme?»"
    "hoderegning" -> "F.eks. «Mattemester»"
    "hukommelse" -> "F.eks. «Gullfiskhjerne»"
    else -> "F.eks. «Kaste melkespann»"
}

/**
 * Shows only while navn is non-null, so setting navn to null from dismiss or "Avbryt" closes the
 * dialog. The name is cut to 40 characters, and "Legg til" is enabled only for a non-blank name.
 */
@Composable
private fun NyUnderkategoriDialog(kategori: Kategori, navn: MutableState<String?>, leggTil: () -> Unit) {
    val tekst = navn.value ?: return
    AlertDialog(
        onDismissRequest = { navn.value = null },
        confirmButton = { TextButton(onClick = leggTil, enabled = tekst.isNotBlank()) { Text("Legg til") } },
        dismissButton = { TextButton(onClick = { navn.value = null }) { Text("Avbryt") } },
        title = { Text("Ny underkategori i ${kategori.navn}") },
        text = {
            OutlinedTextField(
                value = tekst,
                onValueChange = { navn.value = it.take(40) },
                label = { Text("Navn") },
                singleLine = true,
            )
        },
    )
}

/**
 * A section heading in the muted label style, with space above it to separate the sections.
 */
@Composable
private fun Seksjon(tittel: String) {
    Text(
        tittel,
        Modifier.padding(top = 12.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * Single choice as a wrapping row of chips. A chip is selected when its code equals valgt, and
 * tapping a chip calls velg with its code even if that chip is already selected.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Valg(valg: List<Pair<String, String>>, valgt: String, velg: (String) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for ((kode, tekst) in valg) {
            FilterChip(selected = kode == valgt, onClick = { velg(kode) }, label = { Text(tekst) })
        }
    }
}

/**
 * Multiple choice as a card of rows with a divider between them. Each row toggles its id in
 * valgte.
 */
@Composable
private fun Flervalg(valg: List<Pair<String, String>>, valgte: MutableState<Set<String>>) {
    Kort {
        valg.forEachIndexed { index, (id, navn) ->
            if (index > 0) DividerContent()
            val valgt = id in valgte.value
            // valgt is captured at composition, and each change recomposes the row with a fresh
            // lambda. For example, with {a}, tapping b gives {a, b}, and then tapping a gives {b}.
            val bytt = { valgte.value = if (valgt) valgte.value - id else valgte.value + id }
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = bytt)
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = valgt, onCheckedChange = { bytt() })
                Text(navn)
            }
        }
    }
}

// A date typed as yyyy-mm-dd; the field keeps the text until it parses.
@Composable
private fun Dato(etikett: String, dato: LocalDate, modifier: Modifier, endre: (LocalDate) -> Unit) {
    // Keyed on dato, so a new date from outside resets the text. While the text does not parse,
    // the date stays as it was; once it parses, endre gets the date, the key changes, and the text
    // is rebuilt from dato.toString().
    val tekst = remember(dato) { mutableStateOf(dato.toString()) }
    OutlinedTextField(
        value = tekst.value,
        onValueChange = {
            tekst.value = it
            runCatching { LocalDate.parse(it.trim()) }.getOrNull()?.let(endre)
        },
        modifier = modifier,
        label = { Text(etikett) },
        singleLine = true,
    )
}
