/*
 * Exposes the product environment URL map to WebView scripts as a MobileAppConfig object.
 * initialise must run first, because it stores the WebView and map and registers the interface.
 */
package com.elrilio.shared.utils

import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elrilio.shared.models.EnvironmentUrls
import com.elrilio.shared.models.serializeApiConfig

/**
 * WebViewClient that provides JavaScript interface to access configuration and state
 * from the native Android app.
 */
internal class MobileAppConfigHandler : WebViewClient() {
    lateinit var webView: WebView
    var productUrls: Map<String, EnvironmentUrls>? = null

    fun initialise(
        webView: WebView,
        productUrls: Map<String, EnvironmentUrls>
    ) {
        this.webView = webView
        this.productUrls = productUrls

        webView.addJavascriptInterface(this, "MobileAppConfig")
    }

    @JavascriptInterface
    fun getProductEnvironmentUrls(): String? {
        // Returns null until a map is set; otherwise the serialized map.
        return productUrls?.let { serializeApiConfig(it) }
    }
}
