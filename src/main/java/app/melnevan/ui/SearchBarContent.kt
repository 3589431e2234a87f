/*
 * Supplies small composable lambdas for button labels and search-field list items, each bound to a
 * State passed in by the caller. Because the lambdas read the state's value when composed, each
 * label or field follows that value on recomposition. The search items write every edit back into
 * the same MutableState, so the caller owns the query text.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * While sending is true, an 18 dp spinner replaces the label, so the button shows progress instead
 * of text.
 */
internal fun submitButtonContent(sending: State<Boolean>): @Composable RowScope.() -> Unit = {
    if (sending.value) {
        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
    } else {
        Text("Send inn")
    }
}

internal fun searchContactsButtonContent(searching: State<Boolean>): @Composable RowScope.() -> Unit = {
    if (searching.value) {
        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
    } else {
        Text("Søk i kontaktene")
    }
}

/**
 * The count is the set's size; Set<*> accepts any element type, and an empty set gives "Send (0)".
 */
internal fun sendInvitesButtonContent(selected: State<Set<*>>): @Composable RowScope.() -> Unit = {
    Text("Send (${selected.value.size})")
}

/**
 * Once saved is true, the label switches to the checkmarked form.
 */
internal fun saveButtonContent(saved: State<Boolean>): @Composable RowScope.() -> Unit = {
    Text(if (saved.value) "Lagret ✓" else "Lagre")
}

internal fun challengeSubmitButtonContent(sending: State<Boolean>): @Composable RowScope.() -> Unit = {
    if (sending.value) {
        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
    } else {
        Text("Send inn")
    }
}

/**
 * Two-way binding: the field shows query.value and each edit is written straight back into it.
 */
internal fun publicChallengesSearchItem(query: MutableState<String>): @Composable LazyItemScope.() -> Unit = {
    showEditableText(query.value, { query.value = it }, "Søk i offentlige utfordringer")
}

internal fun openGroupsSearchItem(query: MutableState<String>): @Composable LazyItemScope.() -> Unit = {
    showEditableText(query.value, { query.value = it }, "Søk i åpne grupper")
}

internal fun peopleSearchItem(query: MutableState<String>): @Composable LazyItemScope.() -> Unit = {
    showEditableText(query.value, { query.value = it }, "Søk etter personer")
}

/**
 * The button only ever sets the flag to true here.
 */
internal fun newChallengeButtonItem(showDialog: MutableState<Boolean>): @Composable LazyItemScope.() -> Unit = {
    NewChallengeButton({ showDialog.value = true })
}
