/*
 * Static wrappers over the framework WebView render-process and force-dark calls, all of which
 * exist only from API 29, so callers must check the SDK level first. The getters and terminate
 * return the platform's result unchanged, and the force-dark pair forwards to WebSettings.
 */
package app.scheduling;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

import java.util.concurrent.Executor;

public final class WebViewRenderHelper {
    // The client argument is not forwarded; the framework client is cleared.
    public static void setRenderProcessClient(WebView webView, androidx.webkit.WebViewRenderProcessClient client) {
        webView.setWebViewRenderProcessClient(null);
    }

    public static void setRenderProcessClientWithExecutor(
                    WebView webView, Executor executor, androidx.webkit.WebViewRenderProcessClient client) {
        webView.setWebViewRenderProcessClient(
                executor,
                null);
    }

    public static WebViewRenderProcessClient getWebViewRenderProcessClient(WebView webView) {
        return webView.getWebViewRenderProcessClient();
    }

    public static WebViewRenderProcess getWebViewRenderProcess(WebView webView) {
        return webView.getWebViewRenderProcess();
    }

    public static boolean terminate(WebViewRenderProcess renderProcess) {
        return renderProcess.terminate();
    }

    @Deprecated
    public static void setForceDark(WebSettings settings, int forceDark) {
        // forceDark is one of the WebSettings FORCE_DARK_OFF, FORCE_DARK_AUTO or FORCE_DARK_ON
        // constants.
        settings.setForceDark(forceDark);
    }

    @Deprecated
    public static int getForceDark(WebSettings settings) {
        return settings.getForceDark();
    }
}
