/*
 * Click action for recording. The launcher's result callback handles the permission answer; this
 * class handles neither a refusal nor a later grant.
 */
package app.melnevan.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

/**
 * Starter nedtellingen når mikrofontilgang er gitt, ellers bes det om tilgang.
 */
internal class RecordPermissionAction(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val mode: MutableState<CountdownState2>,
    private val count: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            mode.value = CountdownState2.Nedtelling
            // Incrementing count gives every press a fresh value, even when mode is already
            // Nedtelling. For example, two presses take count from 0 to 2, and anything keyed on
            // count restarts each time.
            count.intValue += 1
        } else {
            launcher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
}
