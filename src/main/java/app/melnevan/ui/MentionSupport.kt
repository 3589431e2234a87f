/*
 * Finds @-mentions in text, styles them, and suggests users while a mention is being typed in a
 * post field. parseMentions turns plain text into an AnnotatedString with each match in bold
 * AccentOrange. MentionSearch loads a wall for the path `sti`, reads the text before the cursor
 * with the prefix pattern, fetches users lazily once a mention starts, and filters them into at
 * most five candidates for postListContent. It also hosts a visibility dialog and a delete
 * confirmation for the selected post.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import app.melnevan.Bruker
import app.melnevan.Innlegg
import app.melnevan.Meg
import kotlinx.coroutines.launch

// --- Parsing ---

val MENTION_PATTERN = Regex("(?<![\\w.@])@([A-Za-z0-9_.]{3,20})")

// An unfinished mention directly before the cursor
val MENTION_PREFIX_PATTERN = Regex("(?:^|[^\\w.@])@([\\w.]{0,20})$")

@Composable
fun MentionPreview() {
    val nav = LocalNavigator.current
    val teller = remember { mutableIntStateOf(0) }
    // Runs once per entry into composition, so the button shows 1 after the first frame.
    LaunchedEffect(Unit) { teller.intValue++ }
    Button(onClick = { nav.tilbake() }) {
        Text("${teller.intValue}")
    }
}

@Composable
fun MentionFill() {
    val nav = LocalNavigator.current
    val repo = LocalSessionStore.current
    var tekst by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        tekst = repo.meg?.brukernavn
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Before the effect fills tekst, the text is just "@", which is too short to match and
        // shows unstyled. A username shorter than three characters also stays unstyled.
        item { Text(parseMentions("@${tekst.orEmpty()}")) }
    }
}

fun parseMentions(tekst: String): AnnotatedString {
    return buildAnnotatedString {
        var sisteSlutt = 0
        MENTION_PATTERN.findAll(tekst).forEach { treff ->
            append(tekst.substring(sisteSlutt, treff.range.first))
            withStyle(SpanStyle(color = AccentOrange, fontWeight = FontWeight.Bold)) {
                append(treff.value)
            }
            sisteSlutt = treff.range.last + 1
        }
        if (sisteSlutt < tekst.length) {
            append(tekst.substring(sisteSlutt))
        }
    }
}

@Composable
fun MentionSearch(sti: String) {
    val repo = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    // State keyed on sti resets when the path changes, while sender and the two dialog states
    // persist across paths.
    val innleggListe = remember(sti) { mutableStateListOf<Innlegg>() }
    val laster = remember(sti) { mutableStateOf(false) }
    val feil = remember(sti) { mutableStateOf(false) }
    val tekstfelt = remember(sti) { mutableStateOf(TextFieldValue("")) }
    var forslag by remember(sti) {
        mutableStateOf<List<Bruker>?>(null)
    }
    val sender = remember { mutableStateOf(false) }
    val dialogInnlegg = remember { mutableStateOf<Innlegg?>(null) }
    val valgtInnlegg = remember { mutableStateOf<Innlegg?>(null) }
    val meg: Meg? = LocalSessionStore.current.meg

    LaunchedEffect(sti) {
        wallLoadJob(sti, repo, innleggListe, laster, feil)
    }

    // Only the text before the cursor decides whether a mention is being typed
    val felt = tekstfelt.value
    val trefferMentioning = MENTION_PREFIX_PATTERN.find(felt.text.substring(0, felt.selection.start))
    val angreppsmal: String? = trefferMentioning?.groupValues?.get(1)
    val isMentioning = angreppsmal != null

    // Keyed on isMentioning, so users are fetched at most once per sti, and only when typing a
    // mention starts. The cached forslag then serves later prefixes.
    LaunchedEffect(isMentioning) {
        if (angreppsmal != null && forslag == null) {
            forslag = hentBrukere(sti)
        }
    }

    val kandidater = if (angreppsmal != null) {
        val smaBokstaver = angreppsmal.lowercase()
        (forslag ?: emptyList()).filter { bruker ->
            val brukernavn = bruker.brukernavn ?: ""
            // Matching ignores case and checks the username or the start of any space-separated
            // word of navn. A null username only matches an empty prefix.
            brukernavn.lowercase().startsWith(smaBokstaver) ||
                    bruker.navn.lowercase().split(" ").any { it.startsWith(smaBokstaver) }
        }.take(5)
    } else {
        emptyList()
    }

    Kort(
        innhold = postListContent(
            innleggListe, scope, repo, sti, laster, tekstfelt, kandidater, angreppsmal,
            sender, feil, meg, valgtInnlegg, dialogInnlegg
        )
    )

    // After a visibility change, the wall for the same path is reloaded.
    valgtInnlegg.value?.let { innlegg ->
        visibilityDialog(
            "innlegg", innlegg.id, "innlegget", innlegg.bruker,
            { valgtInnlegg.value = null },
            { scope.launch { wallLoadJob(sti, repo, innleggListe, laster) } }
        )
    }
    dialogInnlegg.value?.let { innlegg ->
        AlertDialog(
            onDismissRequest = { dialogInnlegg.value = null },
            confirmButton = {
                TextButton(onClick = {
                    dialogInnlegg.value = null
                    scope.launch { slettInnlegg(repo, innlegg, innleggListe) }
                }) { Text("Slett") }
            },
            dismissButton = {
                TextButton(onClick = { dialogInnlegg.value = null }) { Text("Avbryt") }
            },
            title = { Text("Slett innlegg?") }
        )
    }
}
