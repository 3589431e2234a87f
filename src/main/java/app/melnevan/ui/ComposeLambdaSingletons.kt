/*
 * Maps a fixed integer index to one piece of Compose UI, mostly button labels, and keeps one named
 * companion instance per index for callers to pass around as ready-made content. The index is set
 * at construction and read by invoke, an operator, so an instance can be called like a composable
 * function. Indices 0 to 28 each have their own branch, and every other value falls to the else
 * branch.
 */
package app.melnevan.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Delt Compose-innhold for knapper og listeelementer, valgt etter indeks.
 */
internal class ComposeLambdaSingletons(private val index: Int) {

    @Composable
    operator fun invoke(receiver: Any) {
        // Each call emits exactly one branch's UI into the caller's composition, and no state is
        // kept between calls.
        when (index) {
            // Several indices render the same label: 0 and 4, 1 and 24, 3 and 9, 6 and 17, and 7
            // and 10.
            0 -> Text(text = "Avbryt")
            1 -> Text(text = "Fortsett")
            2 -> Text(text = "Ikke nå")
            3 -> Text(text = "Meld av")
            4 -> Text(text = "Avbryt")
            5 -> Text(text = "Bruk der jeg står")
            6 -> Text(text = "Gi tilgang")
            7 -> Text(text = "Bli med")
            8 -> Text(text = "Utfordre")
            9 -> Text(text = "Meld av")
            10 -> Text(text = "Bli med")
            // Passes the heading text to SectionHeader instead of a plain Text.
            11 -> SectionHeader("Du er utfordret")
            // The spinner is centred in a box that fills the available width, with 32dp padding on
            // every side.
            12 -> Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // Adds a fixed 24dp vertical gap and sets no width.
            13 -> androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(24.dp))
            14 -> Text(text = "Godta")
            15 -> Text(text = "Avslå")
            16 -> Text(text = "Ta utfordringen")
            17 -> Text(text = "Gi tilgang")
            18 -> Text(text = "Lukk")
            19 -> Text(text = "Bruk posisjonen min nå")
            20 -> Text(text = "Stopp")
            21 -> Text(text = "Start sporing")
            22 -> Text(text = "Hent fra Garmin, Strava … (fil)")
            // The error colour is read from MaterialTheme at composition time, so it follows
            // whichever colour scheme is active.
            23 -> Text(text = "Avbryt sporingen", color = MaterialTheme.colorScheme.error)
            24 -> Text(text = "Fortsett")
            25 -> Text(text = "Prøv igjen")
            26 -> Text(text = "Personvern")
            27 -> Text(text = "Vilkår")
            28 -> Text(text = "Logg ut")
            else -> Text(text = "Slett brukeren min", color = MaterialTheme.colorScheme.error)
        }
    }

        /**
         * Each instance is built once when the companion initialises and is then reused. The
         * fields follow the when branches in order from 0 to 29, so adding or moving a branch
         * means changing both places.
         */
        companion object {
        val cancelButton = ComposeLambdaSingletons(0)
        val continueButton = ComposeLambdaSingletons(1)
        val notNowButton = ComposeLambdaSingletons(2)
        val leaveButton = ComposeLambdaSingletons(3)
        /**
         * Renders the same "Avbryt" text as cancelButton.
         */
        val cancelButtonAlt = ComposeLambdaSingletons(4)
        val useCurrentLocationButton = ComposeLambdaSingletons(5)
        val giveAccessButton = ComposeLambdaSingletons(6)
        val joinButton = ComposeLambdaSingletons(7)
        val challengeButton = ComposeLambdaSingletons(8)
        val leaveButtonAlt = ComposeLambdaSingletons(9)
        val joinButtonAlt = ComposeLambdaSingletons(10)
        val challengedText = ComposeLambdaSingletons(11)
        val progressColumnItem = ComposeLambdaSingletons(12)
        val spacerItem = ComposeLambdaSingletons(13)
        val acceptButton = ComposeLambdaSingletons(14)
        val declineButton = ComposeLambdaSingletons(15)
        val acceptChallengeButton = ComposeLambdaSingletons(16)
        val giveAccessButtonAlt = ComposeLambdaSingletons(17)
        val closeButton = ComposeLambdaSingletons(18)
        val useMyLocationButton = ComposeLambdaSingletons(19)
        val stopButton = ComposeLambdaSingletons(20)
        val startTrackingButton = ComposeLambdaSingletons(21)
        val fetchFromFileButton = ComposeLambdaSingletons(22)
        val cancelTrackingButton = ComposeLambdaSingletons(23)
        val continueButtonAlt = ComposeLambdaSingletons(24)
        val retryButton = ComposeLambdaSingletons(25)
        val privacyButton = ComposeLambdaSingletons(26)
        val termsButton = ComposeLambdaSingletons(27)
        val logoutButton = ComposeLambdaSingletons(28)
        /**
         * Index 29 has no explicit branch, so this instance renders the else branch: the delete
         * text in the error colour.
         */
        val deleteAccountButton = ComposeLambdaSingletons(29)
    }
}
