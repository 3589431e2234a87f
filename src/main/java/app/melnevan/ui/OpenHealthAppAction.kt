/*
 * Runs when the Health Connect button is pressed, as a Function0 so it can be passed wherever a ()
 * -> Unit is expected. It checks the Health Connect status first. Status 2 leads to the store, and
 * any other status that is not SDK_AVAILABLE shows the missing message. Only an available SDK
 * starts HealthConnectPermissionTask through ChallengeRunner, and that task receives every
 * constructor value except healthLoading.
 */
package app.melnevan.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.health.connect.client.HealthConnectClient
import app.melnevan.Periode
import app.melnevan.Utfordringsdetalj
import kotlinx.coroutines.CoroutineScope

/**
 * The action of the Health Connect button: sends the user to the store when
 * Health Connect must be updated, and otherwise starts the work in the background.
 */
class OpenHealthAppAction(
    private val healthLoading: MutableState<Boolean>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val healthPermissionLauncher: ActivityResultLauncher<Set<String>>,
    private val selectedUserId: String,
    private val sportType: MutableState<Boolean>,
    private val period: Periode,
    private val challenge: Utfordringsdetalj,
    private val challengeId: String,
    private val onDone: () -> Unit,
    private val flag: Boolean,
    private val repetitions: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState,
) : Function0<Unit> {
    public override fun invoke() {
        val context = context
        // healthLoading is cleared at the start of every press, before any branch is chosen.
        healthLoading.value = false
        val status = HealthConnectReader.healthConnectStatus(context)
        // Status 2 is handled before the availability check, and the press ends once the store is
        // opened.
        if (status == 2) {
            @Suppress("TooGenericExceptionCaught")
            val opened =
                runCatching {
                    // startActivity throws when no app handles the market link; runCatching turns
                    // that into a failed result instead of letting it escape.
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.google.android.apps.healthdata"),
                        ),
                    )
                }

            // The store's web page opens only when the market link failed. This second call is not
            // wrapped, so its failure propagates.
            if (opened.isFailure) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.healthdata"),
                    ),
                )
            }
            return
        }
        // The status is read again here, and any value other than SDK_AVAILABLE ends with the
        // missing message.
        if (HealthConnectReader.healthConnectStatus(context) != HealthConnectClient.SDK_AVAILABLE) {
            ChallengeRunner.launch(scope, snackbarHostState) {
                showHealthConnectMissing(context, snackbarHostState)
            }
            return
        }
        ChallengeRunner.launch(scope, snackbarHostState) {
            // Reached only when the status is SDK_AVAILABLE; the task runs inside the block given
            // to ChallengeRunner.
            HealthConnectPermissionTask(
                context,
                selectedUserId,
                scope,
                snackbarHostState,
                sportType,
                period,
                challenge,
                onDone,
                challengeId,
                flag,
                repetitions,
                healthPermissionLauncher,
            ).run()
        }
    }
}
