/*
 * Opens an outside screen chosen by caseIndex and returns Unit each time. The choices are this
 * app's system details settings, one of two web pages, or Health Connect settings.
 */
package app.melnevan.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class ExternalLinkAction(
    private val context: Context,
    private val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        when(
        caseIndex){
            0->{
                // This call is not wrapped in runCatching, so if no activity handles the intent
                // the exception reaches the caller.
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                )
                return Unit
            }
            1->{
                // Any failure to start the browser is discarded, so the tap simply does nothing.
                runCatching {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://app.example/last-ned")
                        )
                    )
                }
                return Unit
            }
            2->{
                runCatching {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://app.example/vilkar#premier")
                        )
                    )
                }
                return Unit
            }
            else->{
                // Health Connect settings: try each action until one opens.
                listOf(
                    "android.health.connect.action.HEALTH_HOME_SETTINGS",
                    "androidx.health.ACTION_HEALTH_CONNECT_SETTINGS",
                ).any { action ->
                    runCatching { context.startActivity(Intent(action)) }.isSuccess
                }
                return Unit
            }
        }

    }
}
