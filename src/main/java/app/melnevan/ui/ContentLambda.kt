/*
 * Three Compose content blocks for a profile card, a category chip row and a challenge list item,
 * each wrapped in a class that implements Function3 over its scope receiver, a Composer and a
 * changed mask. invoke casts the stored composable lambda to a plain three-argument function and
 * forwards all three arguments unchanged. The caller owns the MutableState fields. The content
 * reads them during composition, so writes from click handlers take effect on the next
 * composition, and the caller sees them too. Suspending work runs in the passed CoroutineScope,
 * and each snackbar is shown only after the preceding suspend call returns.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.melnevan.Kategori
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Innholdet i kortet for navnevisning: valg mellom ekte navn og kallenavn, kallenavnfelt og lagreknapp. */
class ContentLambda(
    val scope: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val viewModel: ProfilViewModel,
    val selectedAnswer: MutableState<String>,
    val unsaved: MutableState<Boolean>,
    val customAnswer: MutableState<String>,
) : Function3<KortScope, Composer, Int, Unit> {
    /**
     * Builds two radio rows from key/label pairs, then the nickname field and the save button.
     * Clicking a row stores its key in selectedAnswer, and editing the field stores the text in
     * customAnswer. Both actions set unsaved to true. While the field is empty, its placeholder
     * shows viewModel.navn.
     */
    private val content: @Composable KortScope.() -> Unit = {
        listOf(
            "navn" to "Ekte navn",
            "kallenavn" to "Kallenavn (venner ser fortsatt navnet)",
        ).forEach { (nøkkel, tekst) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = nøkkel == selectedAnswer.value,
                        role = Role.RadioButton,
                        onClick = {
                            selectedAnswer.value = nøkkel
                            unsaved.value = true
                        },
                    )
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onClick is null so the radio button does not consume clicks itself. The row's
                // selectable modifier handles the tap, which makes the whole row one target and
                // keeps its semantics as a single radio button.
                RadioButton(selected = nøkkel == selectedAnswer.value, onClick = null)
                Text(tekst, modifier = Modifier.padding(start = 8.dp))
            }
        }
        OutlinedTextField(
            value = customAnswer.value,
            onValueChange = {
                customAnswer.value = it
                unsaved.value = true
            },
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            label = { Text("Kallenavn") },
            placeholder = { Text(viewModel.navn) },
            singleLine = true,
        )
        TextButton(
            onClick = {
                scope.launch {
                    // Saves whatever the two states hold when the coroutine runs. If lagreVisning
                    // throws, the next two lines are skipped, so unsaved stays true and no
                    // snackbar appears.
                    viewModel.lagreVisning(selectedAnswer.value, customAnswer.value)
                    unsaved.value = false
                    snackbarHostState.showSnackbar("Lagret")
                }
            },
            modifier = Modifier.padding(horizontal = 4.dp),
        ) {
            // The label mirrors unsaved. Any selection or edit turns it into "Lagre", and it reads
            // "Lagret" again only after a save completes.
            Text(if (unsaved.value) "Lagre" else "Lagret")
        }
    }

    // Det komponerbare innholdet får Composer- og endringsparametrene fra Compose-kompilatoren.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: KortScope, composer: Composer, changed: Int) =
        (content as (KortScope, Composer, Int) -> Unit)(receiver, composer, changed)
}

/** Valgbrikker for kategoriens verdier, med en brikke for å vise flere og en for eget valg. */
@OptIn(ExperimentalLayoutApi::class)
class FlowRowContentLambda(
    val files: List<String>,
    val id: Kategori,
    val value: MutableState<Boolean>,
    val label: MutableState<String?>,
    val viewType: String?,
    val color: (String?) -> Unit,
) : Function3<FlowRowScope, Composer, Int, Unit> {
    /**
     * Adds one chip per entry in files, marked selected when it equals viewType. Tapping the
     * selected chip passes null to color, and tapping another passes its own value. For example,
     * with viewType "a", tapping "a" gives color(null) and tapping "b" gives color("b").
     */
    private val content: @Composable FlowRowScope.() -> Unit = {
        files.forEach { kilde ->
            FilterChip(
                selected = viewType == kilde,
                onClick = { color(if (viewType == kilde) null else kilde) },
                label = { Text(kilde) },
            )
        }
        if (!value.value && id.c.size > 12) {
            // Shown only while value is false and id.c has more than 12 entries. With 20 entries
            // it reads "Vis alle 20". Tapping sets value to true, which removes this chip on the
            // next composition.
            FilterChip(
                selected = false,
                onClick = { value.value = true },
                label = { Text("Vis alle ${id.c.size}") },
            )
        }
        if (label.value == null) {
            // Shown only while label is null. Tapping assigns a non-null value, so the chip
            // disappears once it has been used.
            FilterChip(
                selected = false,
                onClick = { label.value = "" },
                label = { Text("Annet") },
            )
        }
    }

    // Det komponerbare innholdet får Composer- og endringsparametrene fra Compose-kompilatoren.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(flowRowScope: FlowRowScope, composer: Composer, changed: Int) =
        (content as (FlowRowScope, Composer, Int) -> Unit)(flowRowScope, composer, changed)
}

/** Viser knappene for utfordringen, og hvem som utfordret når den er utfordret. */
class ItemContentLambda(
    val utfordring: Utfordringsdetalj,
    val selectedGroup: NavigationState,
    val onStatus: MutableState<Boolean>,
    val navigationState: CoroutineScope,
    val notificationJobs: SnackbarHostState,
    val audienceType: String,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Draws the action row for every item. A second row with the challengers and a decline button
     * follows only when u equals "utfordret".
     */
    private val content: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // onStatus is set to true before velg runs, so the flag is already set when velg is
            // called with this item.
            Button(
                onClick = {
                    onStatus.value = true
                    selectedGroup.velg(utfordring)
                },
                modifier = Modifier.height(48.dp),
            ) {
                // This uses the same test as the block below, so "Godta" appears exactly when the
                // decline row is shown, and "Fullfør" appears otherwise.
                Text(if (utfordring.u == "utfordret") "Godta" else "Fullfør")
            }
            // Passes the item to del without touching onStatus or launching a coroutine.
            OutlinedButton(
                onClick = { selectedGroup.del(utfordring) },
                modifier = Modifier.height(48.dp),
            ) {
                Text("Del")
            }
        }
        if (utfordring.u == "utfordret") {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // joinToString uses its default ", " separator over each entry's navn, so two
                // entries give "Utfordret av X, Y". weight(1f) lets the text take the remaining
                // width and keeps the button at the row's end.
                Text(
                    text = "Utfordret av ${utfordring.w.joinToString { it.navn }}",
                    modifier = Modifier.weight(1f),
                    color = DempetTekst,
                )
                TextButton(
                    onClick = {
                        navigationState.launch {
                            // avsla is called with audienceType. The snackbar follows only once it
                            // returns without throwing.
                            selectedGroup.avsla(audienceType)
                            notificationJobs.showSnackbar("Utfordringen er avslått")
                        }
                    },
                ) {
                    Text("Avslå")
                }
            }
        }
    }

    // Det komponerbare innholdet får Composer- og endringsparametrene fra Compose-kompilatoren.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(innerPadding: LazyItemScope, composer: Composer, changed: Int) =
        (content as (LazyItemScope, Composer, Int) -> Unit)(innerPadding, composer, changed)
}
