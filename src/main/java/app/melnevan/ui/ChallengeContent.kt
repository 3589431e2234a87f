/*
 * Renders one of four composable views from a single class whose five untyped fields are filled by
 * one of three constructors. The kind field chooses the branch in invoke: 0 shows a text button, 1
 * a scrolling prize list, 2 a form with text fields, a switch and a picker, and any other value a
 * search-hit label or button. Each branch casts the fields back to the types its constructor
 * stored, so kind and the stored values must match or invoke throws a ClassCastException. Click
 * and change handlers are wrapped in remember, so one handler object is reused across
 * recompositions.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.melnevan.Premie
import app.melnevan.Sokentreff
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope

class ChallengeContent {
    /**
     * Selects the branch in invoke; the second constructor fixes it at 0, the third at 3, which
     * lands in the else branch, and the first takes it from the caller.
     */
    val kind: Int
    /**
     * Read by every branch: a List of Premie for kind 1, the name String for kind 2, and passed on
     * to the action handlers for kinds 0 and 3.
     */
    val state: MutableState<*>
    /**
     * Holds a Utfordringsdetalj for kind 1, the description state for kind 2, and a CoroutineScope
     * for kinds 0 and 3.
     */
    val challenge: Any?
    val stateHolder: Any?
    val sokentreff: Any?

    constructor(
        kind: Int,
        state: MutableState<*>,
        stateHolder: MutableState<*>,
        sokentreff: MutableState<*>,
        challenge: Any?,
    ) {
        // Used for kinds 1 and 2, where every slot except challenge gets a MutableState; kind 1
        // hands stateHolder and sokentreff to the two prize buttons, and kind 2 reads them as the
        // switch and picker values.
        this.kind = kind
        this.state = state
        this.challenge = challenge
        this.stateHolder = stateHolder
        this.sokentreff = sokentreff
    }

    /**
     * Builds kind 0, storing the scope, snackbar host and controller in slots named for other
     * data; invoke casts them back from the same slots.
     */
    constructor(
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        controller: Controller,
        state: MutableState<*>,
    ) {
        this.kind = 0
        this.challenge = scope
        this.stateHolder = snackbarHostState
        this.sokentreff = controller
        this.state = state
    }

    /**
     * Builds kind 3, which invoke handles in its else branch by reading the hit's status.
     */
    constructor(
        hit: Sokentreff,
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        state: MutableState<*>,
    ) {
        this.kind = 3
        this.sokentreff = hit
        this.challenge = scope
        this.stateHolder = snackbarHostState
        this.state = state
    }

    // The meaning of the stored values depends on which constructor set the kind.
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val actions = stateHolder as SnackbarHostState
                val sender = challenge as CoroutineScope
                val session = sokentreff as Controller
                // Keyed on the three cast values, so a new handler is made only when one of them
                // changes; state is not a key, so the instance captured first is kept.
                val action = remember(sender, actions, session) { ActionLambda2(2, actions, sender, state, session) }
                TextButton(onClick = action, content = ThemeKeys.keyL)
            }
            1 -> {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // Items are cast one by one below, so every element must be a Premie.
                    val premier = (state.value as List<*>)
                    // An empty list shows only this hint, because the loop then draws nothing and
                    // the disclaimer at the end is skipped.
                    if (premier.isEmpty()) Text("Ingen premier ennå.", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    premier.forEachIndexed { index, item ->
                        val premie = item as Premie
                        // A divider goes before every item except the first; for example, three
                        // prizes get two dividers.
                        if (index > 0) HorizontalDivider(Modifier.padding(vertical = 10.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            BitmapCache.PrizeImage(premie.image, Modifier.size(64.dp))
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    "${premie.place}. plass",
                                    color = CampaignState.colorHighlight,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.labelMedium,
                                )
                                Text(premie.title, fontWeight = FontWeight.SemiBold)
                                if (premie.description.isNotBlank()) {
                                    Text(
                                        premie.description,
                                        modifier = Modifier.padding(top = 4.dp),
                                        style = MaterialTheme.typography.bodyMedium,
                                    )
                                }
                                val sponsor = premie.sponsor
                                if (sponsor.isNotBlank()) {
                                    Text(
                                        "Sponset av " + sponsor,
                                        modifier = Modifier.padding(top = 4.dp),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                }
                                // Edit buttons appear only when the challenge allows editing, and
                                // the cast is repeated for each prize.
                                if ((challenge as Utfordringsdetalj).canEdit) Row {
                                    // Keyed on the prize, so each row keeps its handler until that
                                    // prize object changes; index 0 pairs with stateHolder and
                                    // index 1 with sokentreff.
                                    val firstAction = remember(premie) { PrizeAction(premie, stateHolder as MutableState<*>, 0) }
                                    TextButton(onClick = firstAction, content = ThemeKeysB.keyA)
                                    val secondAction = remember(premie) { PrizeAction(premie, sokentreff as MutableState<*>, 1) }
                                    TextButton(onClick = secondAction, content = ThemeKeysB.keyB)
                                }
                            }
                        }
                    }
                    // Reads the list again, so the disclaimer and link appear only when at least
                    // one prize exists.
                    if ((state.value as List<*>).isNotEmpty()) {
                        val context = LocalContext.current
                        Text(
                            "Premiene gis av den som har laget utfordringen, eventuelt sammen med sponsoren. Vinnerne avgjøres av resultatlista når utfordringen er over, og det koster ingenting å delta. Apple og Google er ikke sponsorer og er ikke involvert.",
                            modifier = Modifier.padding(top = 16.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // Keyed on the context, so the handler is rebuilt if the composition's
                        // context changes.
                        val linkAction = remember(context) { ExternalLinkAction(context, 2) }
                        TextButton(
                            onClick = linkAction,
                            contentPadding = PaddingValues(0.dp),
                            content = ThemeKeysB.themeKeyWarning,
                        )
                    }
                }
            }
            2 -> {
                Column {
                    // Each control in this form reads one MutableState and writes back through a
                    // remembered StateUpdater with its own code, 10 to 13; remember has no keys
                    // here, so the updater built on first composition is kept even if a different
                    // state object is passed later.
                    val nameState = state
                    OutlinedTextField(
                        value = nameState.value as String,
                        onValueChange = remember { StateUpdater(nameState, 10) },
                        modifier = Modifier.fillMaxWidth(),
                        label = NavDestinations.destBeta,
                        singleLine = true,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    val descriptionState = challenge as MutableState<*>
                    OutlinedTextField(
                        value = descriptionState.value as String,
                        onValueChange = remember { StateUpdater(descriptionState, 11) },
                        modifier = Modifier.fillMaxWidth(),
                        label = NavDestinations.destApproved,
                        minLines = 2,
                    )
                    val openState = stateHolder as MutableState<*>
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text("Åpen gruppe", modifier = Modifier.weight(1f))
                        Switch(
                            checked = openState.value as Boolean,
                            onCheckedChange = remember { StateUpdater(openState, 12) },
                        )
                    }
                    // Reads the same switch value, so this hint changes in the same recomposition
                    // as the toggle.
                    Text(
                        if (openState.value as Boolean) "Alle kan finne gruppen og bli med selv." else "Bare admins kan legge til medlemmer, og bare blant egne venner.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    val pickerState = sokentreff as MutableState<*>
                    ValuePicker(pickerState.value as String, remember { StateUpdater(pickerState, 13) })
                }
            }
            else -> {
                val sok = sokentreff as Sokentreff
                // The hit's status decides between a label and an action button.
                when (sok.status) {
                    "mottatt" -> {
                        // Only "mottatt" and unrecognised statuses get a button; both build a
                        // SearchHitAction and differ only in its last argument, 0 here and 1
                        // below.
                        val sender = challenge as CoroutineScope
                        val actions = stateHolder as SnackbarHostState
                        val action = remember(sender, actions, sok) { SearchHitAction(sok, sender, actions, state, 0) }
                        Button(onClick = action, content = NavDestinations.destDebug)
                    }
                    "sendt" -> {
                        // "sendt" and "venner" show fixed labels with no action.
                        Text("Sendt", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    "venner" -> {
                        Text("Venner", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    else -> {
                        // Any status other than the three named ones falls through to here and
                        // gets the action built with 1.
                        val sender = challenge as CoroutineScope
                        val actions = stateHolder as SnackbarHostState
                        val action = remember(sender, actions, sok) { SearchHitAction(sok, sender, actions, state, 1) }
                        Button(onClick = action, content = NavDestinations.destPending)
                    }
                }
            }
        }
    }
}
