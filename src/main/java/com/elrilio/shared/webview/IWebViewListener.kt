/*
 * Declares a mutable WebView property for listeners bound to a page.
 */
package com.elrilio.shared.webview

import android.webkit.WebView

interface IWebViewListener {
    var webView: WebView
}
