/*
 * Shows a delete icon whose tap only opens a confirmation dialog. Confirming closes the dialog and
 * starts the delete through sendMessage on this composable's scope, with the snackbar host.
 * onDeleted is called in the same block right after deleteForsok returns.
 */
package app.melnevan.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.melnevan.Forsok

/**
 * Deletes one of my attempts after a confirmation; onDeleted runs once the server has deleted it.
 */
@Composable
fun DeleteAttemptButton(forsok: Forsok, onDeleted: () -> Unit) {
    val scope = rememberCoroutineScope()
    val snackbar = LocalSnackbarHostState.current
    // The dialog exists only while this is true, and every way out of it (confirm, cancel or
    // dismiss) sets it back to false.
    val confirm = remember { mutableStateOf(false) }
    IconButton({ confirm.value = true }) {
        Icon(Icons.Default.Delete, contentDescription = "Slett forsøket")
    }
    if (confirm.value) {
        AlertDialog(
            onDismissRequest = { confirm.value = false },
            title = { Text("Slette forsøket?") },
            confirmButton = {
                TextButton({
                    confirm.value = false
                    sendMessage(scope, snackbar) {
                        MelnevanApi.deleteForsok(forsok.id)
                        // If deleteForsok throws, this line is never reached, so the caller hears
                        // only of a finished delete.
                        onDeleted()
                    }
                }) { Text("Slett", color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = {
                TextButton({ confirm.value = false }) { Text("Avbryt") }
            },
        )
    }
}
