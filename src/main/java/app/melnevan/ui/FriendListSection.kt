/*
 * Renders one of two composable contents, picked by a kind flag that each secondary constructor
 * sets. Kind 0 fills the screen with a lazy list whose items come from a remembered
 * ChallengeFormLambda. Kind 1 fills a card. While the friends list is null, it shows an
 * explanation and a button that starts a ContactSearchAction. Once a list exists, it shows either
 * a no-match text or one PersonRow per match. invoke must get a KortScope receiver in kind 1.
 */
package app.melnevan.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.Sokentreff
import kotlinx.coroutines.CoroutineScope

// Innhold for listen som kan oppdateres, og for kortet med venner fra kontaktene.
internal class FriendListSection private constructor(
    private val kind: Int,
    private val friends: MutableState<*>,
    private val source: Any?,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val handler: Any?,
    private val loading: MutableState<*>,
    private val extra: Any?,
) {

    /**
     * Sets kind 0. The friends, loading and extra states are only passed on to
     * ChallengeFormLambda.
     */
    constructor(
        source: E0.t_2,
        handler: Any?,
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        friends: MutableState<*>,
        loading: MutableState<*>,
        extra: MutableState<*>,
    ) : this(0, friends, source, scope, snackbarHostState, handler, loading, extra)

    /**
     * Sets kind 1. Here source holds the Context for the contact search, and extra is the callback
     * given to each row's actions.
     */
    constructor(
        friends: MutableState<List<Sokentreff>?>,
        context: Context,
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        handler: Any?,
        loading: MutableState<Boolean>,
        extra: () -> Unit,
    ) : this(1, friends, context, scope, snackbarHostState, handler, loading, extra)

    /**
     * The unchecked casts on the untyped fields hold only while kind matches the constructor that
     * filled them.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                val listState = (source as E0.t_2).i as LazyListState
                // Only handler, source, scope and snackbarHostState are keys. A new set of
                // friends, loading or extra state objects with the same keys reuses the earlier
                // lambda.
                val content = remember(handler, source, scope, snackbarHostState) {
                    ChallengeFormLambda(source, handler, scope, snackbarHostState, friends, loading, extra)
                }
                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState, content = content)
            }
            else -> {
                // Kind 1 needs a KortScope for the separators, and any other receiver throws
                // ClassCastException here.
                val card = receiver as KortScope
                val value = friends.value as List<Sokentreff>?
                if (value == null) {
                    Column(Modifier.padding(16.dp)) {
                        Text("Finn venner fra kontaktene")
                        Text(
                            "Vi sjekker hvem i kontaktlista di som er på Melnevan. Numrene og adressene sendes bare som uleselige koder og lagres ikke.",
                            color = MaterialTheme.colorScheme.s,
                            style = MaterialTheme.typography.l,
                        )
                        val context = source as Context
                        // The keys leave out loading and friends, so new state objects alone keep
                        // the earlier action.
                        val onClick = remember(context, scope, snackbarHostState, handler) {
                            ContactSearchAction(context, handler, scope, snackbarHostState, loading, friends)
                        }
                        // Knappen er låst mens kontaktene sjekkes.
                        A0.i3_2.b(onClick, Modifier.padding(top = 10.dp), !(loading.value as Boolean)) {
                            ContactsButtonLabel(loading)
                        }
                    }
                } else {
                    if (value.isEmpty()) {
                        EmptyListText("Ingen av kontaktene dine er på Melnevan ennå. Inviter dem!")
                    }
                    // A separator goes before every row but the first, so three matches give two
                    // separators.
                    value.forEachIndexed { index, sokentreff ->
                        if (index > 0) {
                            with(card) { Separator() }
                        }
                        // Each row's actions get the whole list and the friends state, with extra
                        // cast to a callback.
                        PersonRow(
                            sokentreff.navn,
                            sokentreff.undertekst,
                            trailing = {
                                FriendRowActions(
                                    sokentreff,
                                    scope,
                                    snackbarHostState,
                                    value,
                                    extra as () -> Unit,
                                    friends,
                                )
                            },
                        )
                    }
                }
            }
        }
    }
}
