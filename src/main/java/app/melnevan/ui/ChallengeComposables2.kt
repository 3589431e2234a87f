/*
 * Maps a small integer index to one fixed piece of Compose UI: a text label, an icon-and-label
 * row, a section header or a vertical gap. The companion exposes each index as a ready-made
 * composable lambda, typed with RowScope when it fills a button's content slot and with
 * LazyItemScope when it is a lazy list item. Every lambda builds a fresh instance with its index
 * and invokes it at once, so the index is the only state, and it never changes after construction.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Button contents and list items, picked by index.
class ChallengeComposables2(val index: Int) {

    /**
     * Emits nothing but the element selected by index; it reads no theme value except the error
     * color in the fallback branch.
     */
    @Composable
    operator fun invoke() {
        // Several indices render identical text, such as 0, 13 and 20, or 16 through 18, so the
        // companion names can give different call sites their own entry without the branches
        // differing.
        when (index) {
            0 -> Text("Avbryt")
            1 -> Text("Fortsett")
            2 -> Text("Logg ut")
            3 -> Text("Les vilk\u00e5rene")
            4 -> Text("Personvern")
            5 -> Text("Opphev")
            6 -> Text("Pr\u00f8v igjen")
            7 -> Text("Send inn")
            8 -> Text("\u00c5pne Health Connect")
            9 -> Text("Bli med")
            10 -> Text("Oppdater")
            11 -> Text("Utfordre")
            12 -> Text("Bli med")
            13 -> Text("Avbryt")
            14 -> Text("Pr\u00f8v igjen")
            15 -> Text("Send inn")
            16 -> Text("Start")
            17 -> Text("Start")
            18 -> Text("Start")
            19 -> Text("Velg")
            20 -> Text("Avbryt")
            21 -> Text("Legg til")
            // The icon, spacer and text are emitted side by side and rely on the caller's RowScope
            // to lay them out horizontally. The icon has a null content description, so the label
            // text carries the meaning for accessibility.
            22 -> {
                Icon(Icons.AutoMirrored.Outlined.Send, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Utfordre")
            }
            23 -> Text("Avsl\u00e5")
            // Indices 24 to 26 delegate to SectionHeader and are exposed through LazyItemScope
            // lambdas, so they are meant to be placed as list items rather than in buttons.
            24 -> SectionHeader("Offentlige utfordringer")
            25 -> SectionHeader("Vegg")
            26 -> SectionHeader("Grupper")
            27 -> Text("Del")
            // Any index not listed above, including 29, negative values and anything larger, falls
            // through to this error-colored label. DeleteButton depends on this: adding an
            // explicit case for 29 would change what DeleteButton shows.
            28 -> Spacer(Modifier.height(24.dp))
            else -> Text("Slett", color = MaterialTheme.colorScheme.error)
        }
    }

    /**
     * Each property is a lambda that captures nothing, so it can be shared as a constant. The
     * index passed to each one must match its branch in invoke, and the numbers have to be edited
     * together.
     */
    companion object {
        val CancelTextButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(0)() }
        val ContinueButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(1)() }
        val LogOutButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(2)() }
        val ReadTermsButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(3)() }
        val PrivacyButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(4)() }
        val RevokeButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(5)() }
        val RetryOutlinedButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(6)() }
        val SubmitButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(7)() }
        val OpenHealthConnectButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(8)() }
        val JoinButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(9)() }
        val UpdateButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(10)() }
        val ChallengeOutlinedButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(11)() }
        val JoinTextButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(12)() }
        val CancelDialogButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(13)() }
        val RetryButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(14)() }
        val SubmitTextButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(15)() }
        val StartButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(16)() }
        val StartFilledButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(17)() }
        val StartPrimaryButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(18)() }
        val SelectButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(19)() }
        val CancelLinkButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(20)() }
        val AddButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(21)() }
        val ChallengeIconButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(22)() }
        val DeclineButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(23)() }
        /**
         * ItemSpacer, like these headers, uses LazyItemScope. ChallengeComposables2(28) yields a
         * 24 dp vertical gap between list items.
         */
        val PublicChallengesHeader: @Composable LazyItemScope.() -> Unit = { ChallengeComposables2(24)() }
        val WallHeader: @Composable LazyItemScope.() -> Unit = { ChallengeComposables2(25)() }
        val GroupsHeader: @Composable LazyItemScope.() -> Unit = { ChallengeComposables2(26)() }
        val ShareButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(27)() }
        val ItemSpacer: @Composable LazyItemScope.() -> Unit = { ChallengeComposables2(28)() }
        val DeleteButton: @Composable RowScope.() -> Unit = { ChallengeComposables2(29)() }
    }
}
