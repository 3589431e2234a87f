package app.melnevan.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.melnevan.Sokentreff
import kotlinx.coroutines.CoroutineScope

/**
 * Kontakt-element i resultatlisten.
 */
@Composable
private fun LazyItemScope.SokeTreffListeElement(
    treffliste: ArrayList<Kontakt>,
    scope: CoroutineScope,
    messages: SnackbarHostState,
    nettverksFeilMelding: String,
    context: Context,
    resultatState: MutableState<Sokentreff?>,
    valgtState: MutableState<Kontakt?>,
    tekst: String,
    indeks: Int
) {
    val kontakt = treffliste[indeks]
    // A cache hit on the contact's hash switches the label from the phone number to "På Melnevan".
    val cachedTreff: Sokentreff? = SearchCache.CachedContacts[kontakt.hash]
    // The click lambda is rebuilt only when one of these keys changes; resultatState and
    // valgtState are not keys, so the instances from the first composition are kept.
    val onClick = remember(scope, messages, nettverksFeilMelding, context, kontakt) {
        {
            SearchListeUtfordreKontoKlikk(
                kontakt,
                scope,
                messages,
                context,
                nettverksFeilMelding,
                resultatState,
                valgtState
            )
        }
    }
    ListItemCard(
        title = kontakt.name,
        subtitle = null,
        modifier = Modifier.clickable(onClick = onClick),
        label = if (cachedTreff != null) "På Melnevan" else kontakt.number,
        trailing = {
            SokeTreffHandling(
                kontakt,
                scope,
                messages,
                nettverksFeilMelding,
                context,
                valgtState,
                resultatState,
                tekst
            )
        }
    )
}
