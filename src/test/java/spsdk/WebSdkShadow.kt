package spsdk

import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/**
 * The WebView host for the web SDK stand-in: when a WebView loads the SDK's start page
 * (assets/webapp/index.html), a WebSdkPage takes the place of its page and script engine, gets
 * every script evaluated in that WebView, and reaches the JavaScript interfaces added to it. The
 * load finishes the way a WebView reports it, through the client's onPageFinished on the main
 * thread. Registered for all tests in robolectric.properties.
 */
@Implements(WebView::class)
class WebSdkShadow : ShadowWebView() {
    @RealObject
    private lateinit var realView: WebView
    private var page: WebSdkPage? = null

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        if (url.endsWith(START_PAGE)) {
            page = WebSdkPage { name -> getJavascriptInterface(name) }
            Handler(Looper.getMainLooper()).post { webViewClient?.onPageFinished(realView, url) }
        }
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        page?.evaluate(script, callback)
    }

    private companion object {
        const val START_PAGE = "/assets/webapp/index.html"
    }
}
