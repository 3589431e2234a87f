package app.melnevan.ui

import android.content.Context
import android.os.Build

import app.melnevan.Krasj

import java.util.LinkedHashSet

// Sends crash reports to the backend, at most once per crash signature.
object CrashReportSender {

    // Signatures (text before the first stack frame, at most 500 characters) already reported.
    @JvmField
    val sentReports = LinkedHashSet<String>()

    @JvmStatic
    fun buildReport(stack: String): Krasj.Rapport =
        Krasj.Rapport(
            enhet = "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}",
            feil = stack
        )

    // Sends the report unless one with the same signature was already sent; send errors are ignored.
    suspend fun reportCrash(tag: String, e: Throwable) {
        // The tag goes on the first line, so the same exception under different tags gets a
        // different signature. The text is capped at 20,000 characters.
        val stack = "$tag\n${e.stackTraceToString()}".take(20_000)

        val firstStackLineIndex = stack.indexOf("\n\tat ")
        // The signature is the tag plus the exception lines before the first frame, for example
        // "tag\njava.lang.IllegalStateException: msg", capped at 500 characters.
        val signature = (if (firstStackLineIndex == -1) stack else stack.substring(0, firstStackLineIndex)).take(500)

        // add returns false for a known signature. The signature is recorded before sending, so a
        // failed send is not retried in this process.
        if (!sentReports.add(signature)) {
            return
        }

        runCatching {
            val body = CrashReportSender.buildReport(stack)
            val jsonRequest = MelnevanApi.json.encodeToString(Krasj.Rapport.serializer(), body)
            MelnevanApi.sendRequest("POST", "/krasj", jsonRequest)
        }
    }

    // Sends the crash report stored in preferences, then removes it.
    suspend fun sendPendingReport(context: Context) {
        // The stored report is removed only after sendRequest returns; if
        // it throws, the report stays for the next call.
        val stored = context.getSharedPreferences("krasj", Context.MODE_PRIVATE).getString("feil", null)
        if (stored == null) {
            return
        }
        val body = CrashReportSender.buildReport(stored)
        val jsonRequest = MelnevanApi.json.encodeToString(Krasj.Rapport.serializer(), body)
        MelnevanApi.sendRequest("POST", "/krasj", jsonRequest)
        context.getSharedPreferences("krasj", Context.MODE_PRIVATE).edit().remove("feil").apply()
    }
}
