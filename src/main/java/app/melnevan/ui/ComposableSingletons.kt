/*
 * Holds ready-built composable lambdas that button and lazy-list call sites can pass as content
 * slots. Each val is created once, when the object is first used, so a call site gets the same
 * lambda instance on every recomposition instead of a new one. The RowScope lambdas fit Material3
 * button content slots, whose content is laid out in a Row. The LazyItemScope lambdas fit item
 * blocks of lazy lists. None takes parameters, so what each draws depends only on its fixed text
 * and the current MaterialTheme.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Contacts
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Content lambdas for buttons and lazy list items that capture no state.
internal object ComposableSingletons {

    /**
     * The error color is read from the theme at composition, so this label follows the active
     * color scheme rather than a fixed value.
     */
    val deleteForGoodText: @Composable RowScope.() -> Unit = {
        Text("Slett for godt", color = MaterialTheme.colorScheme.error)
    }

    val cancelDeleteText: @Composable RowScope.() -> Unit = {
        Text("Avbryt")
    }

    /**
     * This has the same label as savePrizeText but is a separate instance, so changing one leaves
     * the other as it is.
     */
    val saveButtonText: @Composable RowScope.() -> Unit = {
        Text("Lagre")
    }

    val removePhoneNumberText: @Composable RowScope.() -> Unit = {
        Text("Fjern telefonnummeret")
    }

    val continueWithGoogleText: @Composable RowScope.() -> Unit = {
        Text("Fortsett med Google")
    }

    val createUserText: @Composable RowScope.() -> Unit = {
        Text("Opprett bruker")
    }

    val cancelAndLogOutText: @Composable RowScope.() -> Unit = {
        Text("Avbryt og logg ut", color = MaterialTheme.colorScheme.error)
    }

    val useText: @Composable RowScope.() -> Unit = {
        Text("Bruk")
    }

    /**
     * SectionHeader has no import, so it resolves within this package.
     */
    val friendsHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader("Venner på Melnevan")
    }

    val fromContactsHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader("Fra kontaktene dine")
    }

    /**
     * The null content description leaves the text as the only label that accessibility services
     * read. The two leading spaces in the text are the only gap after the 18 dp icon, since no
     * Spacer sits between them.
     */
    val showContactsButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Outlined.Contacts, contentDescription = null, modifier = Modifier.size(18.dp))
        Text("  Vis kontaktene mine")
    }

    /**
     * The 20 dp padding around the spinner makes the list item taller than the indicator itself.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(Modifier.padding(20.dp))
    }

    val shareLinkButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Outlined.Share, contentDescription = null, modifier = Modifier.size(18.dp))
        Text("  Del lenken i Messenger, Snap, WhatsApp …")
    }

    val scoreboardHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader("Poengtabell")
    }

    val challengesHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader("Utfordringer")
    }

    /**
     * This is a standalone list item that adds 24 dp of vertical space.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }

    val tryAgainText: @Composable RowScope.() -> Unit = {
        Text("Prøv igjen")
    }

    /**
     * Color.Gray is fixed, unlike the theme error color used elsewhere, so it does not change with
     * the color scheme.
     */
    val laterText: @Composable RowScope.() -> Unit = {
        Text("Senere", color = Color.Gray)
    }

    val grantAccessText: @Composable RowScope.() -> Unit = {
        Text("Gi tilgang")
    }

    val checkAgainText: @Composable RowScope.() -> Unit = {
        Text("Sjekk igjen")
    }

    val closeText: @Composable RowScope.() -> Unit = {
        Text("Lukk")
    }

    val savePrizeText: @Composable RowScope.() -> Unit = {
        Text("Lagre")
    }

    val cancelPrizeText: @Composable RowScope.() -> Unit = {
        Text("Avbryt")
    }

    val addPrizeText: @Composable RowScope.() -> Unit = {
        Text("Legg til premie")
    }

    val editText: @Composable RowScope.() -> Unit = {
        Text("Endre")
    }

    /**
     * This has the same text and color as removeText, but the two are separate instances.
     */
    val removePrizeText: @Composable RowScope.() -> Unit = {
        Text("Fjern", color = MaterialTheme.colorScheme.error)
    }

    val readRulesText: @Composable RowScope.() -> Unit = {
        Text("Les reglene")
    }

    val removeText: @Composable RowScope.() -> Unit = {
        Text("Fjern", color = MaterialTheme.colorScheme.error)
    }

    val cancelReportText: @Composable RowScope.() -> Unit = {
        Text("Avbryt")
    }

    val sendReportText: @Composable RowScope.() -> Unit = {
        Text("Send rapport")
    }
}
