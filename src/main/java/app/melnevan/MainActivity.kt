/*
 * Hosts the Compose UI and feeds invitation codes into one shared SessionStore. onCreate wraps the
 * earlier default handler in a CrashReporter, creates the store, parses the launch intent, then
 * renders App with that store. onNewIntent sends later intents through the same parser. On the
 * first window focus ever gained, the clipboard is scanned once for an invitation link.
 */
package app.melnevan

import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import java.util.regex.Pattern
import app.melnevan.ui.AppTheme
import app.melnevan.ui.CrashReporter
import app.melnevan.ui.SessionStore

class MainActivity : ComponentActivity() {
    /**
     * Assigned in onCreate before any intent or focus handling; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var okt: SessionStore

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Install the app-wide crash handler, handing it the previous default handler.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter(previousHandler, applicationContext))

        enableEdgeToEdge()

        // Must be assigned before handleIntent, which calls okt.setInvitasjon on this lateinit
        // property.
        okt = SessionStore(applicationContext)
        handleIntent(intent)

        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .imePadding()
                    ) {
                        App(okt)
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // Invitation links have the form /i/<code>.
    fun handleIntent(intent: Intent?) {
        val data = intent?.data ?: return
        val path = data.path ?: return
        if (!path.startsWith("/i/")) return

        // Example: path /i/abc123/ gives abc123, while /i/ or /i// trims to blank and the intent
        // is ignored.
        val code = path.removePrefix("/i/").trim('/').ifBlank { null } ?: return
        okt.setInvitasjon(code)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val prefs = getSharedPreferences("melnevan", MODE_PRIVATE)
        // The flag lives in SharedPreferences, so it survives restarts and the scan runs at most
        // once until app data is cleared.
        if (!hasFocus || prefs.getBoolean("utklipp_sjekket", false)) return

        // Only the first focus looks for an invitation link on the clipboard.
        prefs.edit().putBoolean("utklipp_sjekket", true).apply()
        // The flag is saved before this check, so an invitation already set here means the
        // clipboard is never scanned later.
        if (okt.invitasjon != null) return

        // Any exception or empty clip ends the scan quietly.
        val clip = runCatching {
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
                .primaryClip?.getItemAt(0)?.text?.toString()
        }.getOrNull() ?: return
        // find() takes the first match anywhere in the text; group 1 is a 6 to 40 character code
        // of letters, digits, underscore or hyphen.
        val match = Pattern
            .compile("invite\\.example/i/([A-Za-z0-9_-]{6,40})")
            .matcher(clip)
        if (match.find()) {
            okt.setInvitasjon(match.group(1) ?: return)
        }
    }
}
