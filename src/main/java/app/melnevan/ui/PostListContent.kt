/*
 * Builds a composable lambda, run with a DividerContent receiver, that draws a post composer, an
 * optional empty notice, the post list and a load-more button. All state belongs to the caller as
 * MutableState values and a SnapshotStateList, so the lambda reads and writes them directly.
 * Typing updates draftText, and the report and delete buttons only store the chosen post in
 * reportingState or deletingState. Sending and paging go through submitPost and loadMorePosts with
 * the shared scope and snackbar host. Each block after the composer is preceded by a
 * DividerContent() call.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.melnevan.Bruker
import app.melnevan.Innlegg
import app.melnevan.Meg
import kotlinx.coroutines.CoroutineScope

/**
 * Calling this draws nothing; it returns a lambda that captures every parameter, so the states
 * passed here are the ones read and written whenever the lambda is composed.
 */
internal fun postListContent(
    posts: SnapshotStateList<Innlegg>,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    challengeId: String,
    hasMore: MutableState<Boolean>,
    draftText: MutableState<TextFieldValue>,
    suggestions: List<Bruker>,
    suggestionKey: String?,
    loading: MutableState<Boolean>,
    empty: MutableState<Boolean>,
    currentUser: Meg?,
    reportingState: MutableState<Innlegg?>,
    deletingState: MutableState<Innlegg?>
): @Composable DividerContent.() -> Unit = {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each edit goes straight into draftText, which the suggestion row and the publish button
        // read as well.
        OutlinedTextField(
            value = draftText.value,
            onValueChange = { draftText.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Skriv et innlegg") },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
            maxLines = 6,
            minLines = 2
        )
        // The card appears only when there is at least one suggestion, and suggestionKey is handed
        // to SuggestionRow unchanged.
        if (suggestions.isNotEmpty()) {
            Card(modifier = Modifier.fillMaxWidth()) {
                SuggestionRow(suggestions, draftText, suggestionKey)
            }
        }
        // Publishing is blocked while the draft is blank or a send is in progress
        Button(
            onClick = { submitPost(scope, snackbarHostState, loading, posts, challengeId, draftText) },
            enabled = !draftText.value.text.isBlank() && !loading.value
        ) {
            Text("Publiser")
        }
    }
    if (empty.value && posts.isEmpty()) {
        // The notice needs both the empty flag and an empty list, so once any post is present it
        // disappears even if the flag is still set.
        DividerContent()
        BodyText("Ingen innlegg ennå. Skriv det første!")
    }
    for (innlegg in posts) {
        DividerContent()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 4.dp, bottom = 12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(innlegg.bruker.navn, fontWeight = FontWeight.SemiBold)
                // For a hidden post this reads "  <relative time> · skjult etter rapporter". The
                // weight(1f) lets the text take the spare width and pushes the buttons to the
                // row's end.
                Text(
                    "  ${relativeTime(innlegg.opprettet)}${if (innlegg.skjult) " · skjult etter rapporter" else ""}",
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                // Other users' posts can be reported
                if (innlegg.bruker.id != currentUser?.id) {
                    // If currentUser is null, the author id is compared with null, so every post
                    // shows this button. Tapping only stores the post; acting on it is up to
                    // whoever observes reportingState.
                    IconButton(onClick = { reportingState.value = innlegg }) {
                        Icon(Icons.Default.Warning, contentDescription = "Rapporter")
                    }
                }
                // Delete depends only on the post's kanSlette flag, independent of the author
                // check above.
                if (innlegg.kanSlette) {
                    TextButton(onClick = { deletingState.value = innlegg }) {
                        Text("Slett")
                    }
                }
            }
            // The body text goes through parseMentions rather than being shown as raw text.
            Text(parseMentions(innlegg.tekst), modifier = Modifier.padding(end = 12.dp))
        }
    }
    if (hasMore.value) {
        DividerContent()
        // The list and the hasMore flag are passed along, so loadMorePosts has both the posts and
        // the flag in reach.
        TextButton(
            onClick = { loadMorePosts(scope, snackbarHostState, challengeId, posts, hasMore) },
            modifier = Modifier.padding(horizontal = 8.dp)
        ) {
            Text("Vis flere")
        }
    }
}
