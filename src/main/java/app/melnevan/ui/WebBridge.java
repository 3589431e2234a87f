/*
 * Exposes a lukk method to page JavaScript. The method posts a task holding the NavigationState
 * onto the WebView's queue, so the task runs on the UI thread and not on the JavaScript bridge's
 * background thread.
 */
package app.melnevan.ui;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public final class WebBridge {
    public final WebView webView;
    public final NavigationState navigationState;

    public WebBridge(WebView webView, NavigationState navigationState) {
        this.webView = webView;
        this.navigationState = navigationState;
    }

    // Exposed to the page's JavaScript under this name
    @JavascriptInterface
    public final void lukk() {
        this.webView.post(new c.k_2(21, this.navigationState));
    }
}
