package app.melnevan.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import app.melnevan.Bruker
import app.melnevan.Innlegg
import kotlinx.coroutines.CoroutineScope

/**
 * The people that match the mention being typed. Choosing one replaces the typed start after "@"
 * with the full username and a space.
 */
@Composable
internal fun SuggestionRow(forslag: List<Bruker>, tekstfelt: MutableState<TextFieldValue>, sok: String?) {
    for (bruker in forslag) {
        val brukernavn = bruker.brukernavn ?: continue
        ListItemCard(bruker.navn, brukernavn, modifier = Modifier.clickable(onClick = UiAction(bruker, sok, tekstfelt, 11)))
    }
}

/** Publishes the draft on the wall at sti; the new post goes first and the draft is emptied. */
internal fun submitPost(
    scope: CoroutineScope,
    melding: SnackbarHostState,
    sender: MutableState<Boolean>,
    innlegg: SnapshotStateList<Innlegg>,
    sti: String,
    tekstfelt: MutableState<TextFieldValue>,
) {
    sender.value = true
    sendMessage(scope, melding) { LoadCoroutine.addToRoute(innlegg, sti, tekstfelt, sender) }
}

/** Appends the posts older than the last one shown. */
internal fun loadMorePosts(
    scope: CoroutineScope,
    melding: SnackbarHostState,
    sti: String,
    innlegg: SnapshotStateList<Innlegg>,
    mer: MutableState<Boolean>,
) {
    sendMessage(scope, melding) {
        val side = MelnevanApi.getWall(sti, innlegg.lastOrNull()?.id)
        innlegg.addAll(side.innlegg)
        mer.value = side.mer
    }
}

/** Deletes a post and takes it off the list; a failure keeps it and shows why. */
internal suspend fun slettInnlegg(melding: SnackbarHostState, innlegg: Innlegg, liste: SnapshotStateList<Innlegg>) {
    sikkerKjoring(melding) {
        MelnevanApi.sendRequest("DELETE", "/vegg/${innlegg.id}", null)
        liste.remove(innlegg)
    }
}

/** The people on the wall at sti that can be mentioned; empty when they can't be loaded. */
internal suspend fun hentBrukere(sti: String): List<Bruker> =
    runCatching { MelnevanApi.getPeople(sti) }.getOrDefault(emptyList())
