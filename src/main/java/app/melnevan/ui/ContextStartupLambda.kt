package app.melnevan.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * The start-up effect of the main screen: runs [ContextSetupJob] once.
 */
internal fun ContextStartupLambda(context: Context): suspend CoroutineScope.() -> Unit = {
    ContextSetupJob(context).run()
}
