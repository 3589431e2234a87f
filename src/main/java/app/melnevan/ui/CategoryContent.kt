/*
 * Draws one of several small Compose pieces from one class whose five untyped slots are filled by
 * its secondary constructors and read back by render according to a mode number. The pieces are
 * filter chips, a radio list backed by an OptionStore, category chips bound to a string state, a
 * detail top bar, and an OK button. After a choice, the sheet-based pieces hide their SheetState
 * from the given CoroutineScope, because hide suspends and click callbacks do not.
 */
package app.melnevan.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.melnevan.Kategori
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Values are stored as Any? and cast back in render, so each slot's meaning depends on mode; the
 * private primary constructor leaves the secondary constructors as the only way to pair a mode
 * with its slots.
 */
@OptIn(ExperimentalMaterial3Api::class)
class CategoryContent private constructor(
    private val mode: Int,
    private val subject: Any?,
    private val handler: Any?,
    private val holder: Any?,
    private val source: Any?
) {

    /**
     * The caller picks the mode here: render expects 0 with a ChallengeFilter subject and a
     * categories state as source, or 1 with the selected key String as subject and an OptionStore
     * as source; a subject of another class makes render's cast throw.
     */
    constructor(mode: Int, sheetState: SheetState, scope: CoroutineScope, subject: Any?, source: Any?) :
        this(mode, subject, scope, sheetState, source)

    /**
     * Fixes mode 4, which render handles in its else branch: text is what the OK button writes
     * into state.
     */
    constructor(sheetState: SheetState, state: MutableState<String>, scope: CoroutineScope, text: String) :
        this(4, text, scope, sheetState, state)

    /**
     * Fixes mode 2, placing selected as subject and categories as source.
     */
    constructor(
        categories: MutableState<List<Kategori>>,
        selected: MutableState<String>,
        linkedState: MutableState<*>,
        otherLinkedState: MutableState<*>
    ) : this(2, selected, linkedState, otherLinkedState, categories)

    constructor(
        menuOpen: MutableState<Boolean>,
        confirmOpen: MutableState<*>,
        detail: Utfordringsdetalj?,
        viewModel: MelnevanViewModel
    ) : this(3, detail, viewModel, confirmOpen, menuOpen)

    // The mode decides how the captured values are read and which content is drawn.
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun render() {
        when (mode) {
            0 -> {
                val filter = subject as ChallengeFilter
                val scope = handler as CoroutineScope
                val sheetState = holder as SheetState
                val categories = source as MutableState<List<Kategori>>
                Row(
                    Modifier
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // visning and kategori are separate fields, so one view chip and one category
                    // chip can show as selected at the same time.
                    FilterChip(
                        selected = filter.visning == "alle",
                        onClick = {
                            filter.visning = "alle"
                            scope.launch { sheetState.hide() }
                        },
                        label = { Text("Alle") }
                    )
                    FilterChip(
                        selected = filter.visning == "venner",
                        onClick = {
                            filter.visning = "venner"
                            scope.launch { sheetState.hide() }
                        },
                        label = { Text("Venner") }
                    )
                    // Entries with code "annet" get no chip in this filter, unlike mode 2, which
                    // lists every category.
                    for (k in categories.value.filter { it.kode != "annet" }) {
                        FilterChip(
                            selected = filter.kategori == k.kode,
                            onClick = {
                                filter.kategori = k.kode
                                scope.launch { sheetState.hide() }
                            },
                            label = { Text(k.navn) }
                        )
                    }
                }
            }
            1 -> {
                val selected = subject as String
                val scope = handler as CoroutineScope
                val sheetState = holder as SheetState
                val store = source as OptionStore
                // Each entry of choiceList is destructured into key, title and description; a row
                // is marked selected by comparing key with the String captured at construction, so
                // the mark follows store.select only once a new CategoryContent is built with the
                // new key.
                for ((key, title, description) in choiceList) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = key == selected,
                                role = Role.RadioButton,
                                onClick = {
                                    store.select(key)
                                    scope.launch { sheetState.hide() }
                                }
                            )
                            .padding(horizontal = 8.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The RadioButton gets no onClick, leaving the selectable row as the
                        // single click target for both the text and the button.
                        RadioButton(key == selected, null)
                        Column(Modifier.padding(start = 8.dp)) {
                            Text(title)
                            Text(
                                description,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
            2 -> {
                val categories = source as MutableState<List<Kategori>>
                val selectedCode = subject as MutableState<String>
                // Chips are emitted straight into the caller's layout with no Row of their own; a
                // click stores the code and closes nothing, and clicking the selected chip keeps
                // it selected.
                for (k in categories.value) {
                    val selected = selectedCode.value == k.kode
                    FilterChip(
                        selected = selected,
                        onClick = { selectedCode.value = k.kode },
                        label = { Text(k.navn) }
                    )
                }
            }
            3 -> {
                val detail = subject as Utfordringsdetalj?
                val viewModel = handler as MelnevanViewModel
                val menuOpen = source as MutableState<Boolean>
                // A null detail shows an empty title instead of failing.
                val beskrivelse = detail?.title.orEmpty()
                DetailTopBar(
                    beskrivelse,
                    viewModel::tilbake,
                    actions = {
                        IconButton(onClick = { menuOpen.value = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = null)
                        }
                    }
                )
            }
            else -> {
                // Reached for mode 4 and for any mode number outside 0 to 3, so those also need
                // the mode-4 values.
                val scope = handler as CoroutineScope
                val sheetState = holder as SheetState
                val text = subject as String
                val state = source as MutableState<String>
                Button(
                    onClick = {
                        state.value = text
                        scope.launch { sheetState.hide() }
                    },
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
                ) {
                    Text("OK")
                }
            }
        }
    }
}
