/*
 * Shows a challenge's nøtt page in a WebView once FetchNottbillettJob has put an address into url.
 * The job runs once for each id, and it also receives the navigation state and the snackbar host.
 * Until url is non-empty, a spinner fills the screen under the header.
 */
package app.melnevan.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The nøtt of a challenge: a ticket is fetched, and its page (where the nøtt is solved and
 * delivered) is shown here. A failed fetch shows the error and goes back.
 */
@Composable
fun NottScreen(id: String) {
    val nav = LocalNavigationState.current
    val snackbar = LocalSnackbarHostState.current
    // Remembered per id, so a different id starts again from an empty url and shows the spinner.
    val url = remember(id) { mutableStateOf("") }
    LaunchedEffect(id) { FetchNottbillettJob(snackbar, url, id, nav).run() }
    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Nøtt", onBack = nav::tilbake)
        if (url.value.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        // A plain WebViewClient keeps links loading inside this WebView instead of
                        // handing them to a browser.
                        webViewClient = WebViewClient()
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { webView -> if (webView.url != url.value) webView.loadUrl(url.value) },
            )
        }
    }
}
