/*
 * Static pass-throughs to class-level WebView calls and the platform TracingController singleton,
 * most of them returning the framework's value unchanged.
 */
package app.scheduling;

import android.os.Looper;
import android.webkit.TracingConfig;
import android.webkit.TracingController;
import android.webkit.WebView;

import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class WebViewTracingHelper {
    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    public static void setDataDirectorySuffix(String suffix) {
        // The platform accepts this only before the process creates its first WebView and throws
        // IllegalStateException after that.
        WebView.setDataDirectorySuffix(suffix);
    }

    public static Looper getWebViewLooper(WebView webview) {
        return webview.getWebViewLooper();
    }

    public static TracingController getTracingController() {
        return TracingController.getInstance();
    }

    public static boolean isTracing(TracingController controller) {
        return controller.isTracing();
    }

    public static void startTracing(TracingController controller, androidx.webkit.TracingConfig config) {
        new TracingConfig.Builder();
        throw null;
    }

    public static boolean stopTracing(TracingController controller, OutputStream stream, Executor executor) {
        // The collected trace data is written to stream through executor.
        return controller.stop(stream, executor);
    }
}
