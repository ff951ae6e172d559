/*
 * Forwards resync and document-count requests to window.SPSDK.default.storageService through the
 * WebView's continuationPromiseResolver, parsing the count text with toInt.
 */
package com.elrilio.sdk.services

import com.elrilio.sdk.interfaces.services.IStorageService
import com.elrilio.sdk.webview.WebViewInterface

internal class StorageService(private val webViewInterface: WebViewInterface) : IStorageService {

    override suspend fun resync() {
        // The result text is discarded, so only completion matters here.
        webViewInterface.continuationPromiseResolver.createContinuation("window.SPSDK.default.storageService.resync()")
    }

    override suspend fun getDocumentCount(): Int {
        return webViewInterface.continuationPromiseResolver.createContinuation("window.SPSDK.default.storageService.getDocumentCount()")!!.toInt()
    }
}
