/*
 * Holds four function objects, each keeping its inputs in constructor fields and doing its work in
 * invoke. They fill a lazy list with campaign sections, build a WebView for a challenge page,
 * react to a location-permission result and add a custom option to a category. The WebView builder
 * keeps same-origin links inside the view, exposes a script bridge and publishes the view through
 * webViewRef.
 */
package app.melnevan.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.melnevan.Kampanje
import app.melnevan.Kategori
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CampaignListContent(
    val kampanje: Kampanje?,
    val navigationState: NavigationState,
    val text: String,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The header is added even when kampanje is null; the remaining five items appear only for
        // a present campaign.
        scope.item { CampaignHeader(kampanje, navigationState) }
        // This local copy lets the compiler smart-cast to non-null inside the item lambdas.
        val kampanje = kampanje
        if (kampanje != null) {
            scope.item { CampaignDescription(kampanje) }
            scope.item { SectionSpacer() }
            scope.item { CampaignInfo(kampanje) }
            scope.item { SectionSpacer() }
            scope.item { CampaignActions(kampanje, navigationState, text) }
            scope.item { SectionSpacer() }
        }
    }
}

private class ChallengeFunction(
    val url: String,
    val navigationState: NavigationState,
    val webViewRef: MutableState<WebView?>,
) : Function1<Context, WebView> {
    override fun invoke(ctx: Context): WebView = WebView(ctx).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        @Suppress("SetJavaScriptEnabled")
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val target = request.url
                // Only links matching url in scheme, host and port stay in the WebView, where
                // returning false lets it load them; any other link is handed to an external app.
                if (sameOrigin(target, Uri.parse(this@ChallengeFunction.url))) return false
                try {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be an
                    // Activity.
                    view.context.startActivity(
                        Intent(Intent.ACTION_VIEW, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: ActivityNotFoundException) {
                    // Ingen app kan åpne lenken.
                }
                // This returns true even when no app handled the link, so off-origin pages are
                // never loaded in the view.
                return true
            }
        }
        // Page scripts see this as MelnevanApp; it is added before loadUrl so the first page can
        // reach it.
        addJavascriptInterface(WebBridge(this, navigationState), "MelnevanApp")
        loadUrl(url)
        // The view is stored after loading has started, so readers of webViewRef get a WebView
        // with its client and bridge already set.
        webViewRef.value = this
    }

    private fun sameOrigin(a: Uri, b: Uri): Boolean =
        a.scheme.equals(b.scheme, ignoreCase = true) &&
            a.host.equals(b.host, ignoreCase = true) &&
            a.port == b.port
}

/**
 * Kalles med resultatet av posisjonstillatelsene; starter utfordringen bare når tilgangen er gitt.
 */
private class LocationPermissionCallback(
    val context: Context,
    val viewModel: ChallengeViewModel,
    val scope: CoroutineScope,
) : Function1<Map<String, Boolean>, Unit> {
    override fun invoke(result: Map<String, Boolean>) {
        // This checks the permission state again rather than reading the result map.
        if (hasLocationPermission(context)) {
            scope.launch { viewModel.startChallenge(context) }
        } else {
            viewModel.errorMessage.value = "Utfordringen er lokasjonslåst. Appen trenger tilgang til posisjonen din."
        }
    }
}

/**
 * Legger [ny] til i den valgte kategorien (om den ikke finnes der fra før) og velger den.
 */
private class AddCategoryValue(
    val kategorier: MutableState<List<Kategori>>,
    val kategori: Kategori,
    val selected: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(ny: String) {
        // This builds a new list so observers of the state see a change. For example, with ny =
        // "X", the category whose kode matches gains "X" in both options and customOptions unless
        // it already lists "X".
        kategorier.value = kategorier.value.map {
            if (it.kode == kategori.kode && !it.options.contains(ny)) {
                it.copy(options = it.options + ny, customOptions = it.customOptions + ny)
            } else {
                it
            }
        }
        // ny is selected even when it was already present.
        selected.value = ny
    }
}
