/*
 * Renders single rows of the lazy lists, choosing by kind among a loading footer, a contact-invite
 * prompt, a title bar and an illustrated challenge list. Both payloads r and s are untyped and are
 * cast per branch, so each caller must pass the pair its kind expects, or composition fails with a
 * cast error. The footer calls hentFlere while it is composed, and a lazy list composes that row
 * only as it scrolls into reach.
 */
package app.melnevan.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.melnevan.Kampanje
import app.melnevan.Utfordringsoversikt

/**
 * Innholdet i enkeltstående rader i lazy-listene.
 */
private class LazyItemContent(
    private val kind: Int,
    private val r: Any?,
    private val s: Any?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                // Keying the effect on the size means a fetch that adds rows restarts it, while a
                // fetch that adds nothing leaves it idle. A key change also cancels a call that is
                // still running.
                val kilde = r as E0.t_2
                val snackbar = s as SnackbarHostState
                // Effekten startes på nytt hver gang lista endrer størrelse.
                LaunchedEffect(kilde.b.size) { hentFlere(kilde, snackbar) }
                Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(Modifier.size(24.dp))
                }
            }

            1 -> {
                // A null suggestion changes the text to mention only the app, and that opening it
                // makes the two of you friends.
                val forslag = r as String?
                @Suppress("UNCHECKED_CAST")
                val launcher = s as ManagedActivityResultLauncher<Void?, Uri?>
                Column(Modifier.padding(horizontal = 20.dp)) {
                    Text(
                        "Velg hvem som helst fra kontaktlista. De får en SMS fra deg med lenke til " +
                            (if (forslag != null) "utfordringen og appen." else "appen. Åpner de den, blir dere venner."),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // The contract's input type is Void?, so null is the only argument; the picked
                    // contact arrives as a Uri? in the launcher's own result callback.
                    A0.i3_2.b({ launcher.launch(null) }, Modifier.padding(top = 10.dp)) {
                        Text("Velg kontakt")
                    }
                }
            }

            2 -> {
                val kampanje = r as Kampanje?
                val nav = s as NavigationState
                // A null campaign gives an empty title, and back pops one entry from the
                // navigation history.
                TitleBar(kampanje?.navn.orEmpty()) { nav.tilbake() }
            }

            else -> {
                val oversikt = r as Utfordringsoversikt
                @Suppress("UNCHECKED_CAST")
                val visAlle = s as MutableState<Boolean>
                // The lambda is remembered without keys, so illustrert gets the same instance on
                // every recomposition; it only ever sets visAlle to true.
                illustrert(oversikt.utfordringer, remember { { visAlle.value = true } })
            }
        }
    }
}
