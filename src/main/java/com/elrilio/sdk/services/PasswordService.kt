/*
 * Wraps window.SPSDK.default.passwordService: each method builds a JavaScript call string, passes
 * it to the WebView's continuationPromiseResolver, and converts the text result, returning the
 * generated password as is and parsing leak-check and score results with toInt.
 */
package com.elrilio.sdk.services

import com.elrilio.sdk.interfaces.services.GeneratorOptions
import com.elrilio.sdk.interfaces.services.IPasswordService
import com.elrilio.sdk.webview.WebViewInterface
import com.elrilio.shared.utils.encodeToJsonStringValue
import org.json.JSONArray

class PasswordService(private val webViewInterface: WebViewInterface) : IPasswordService {

    override suspend fun generatePassword(
        length: Int,
        characters: Array<GeneratorOptions>,
        easyToType: Boolean
    ): String {
        // The text form of JSONArray, e.g. ["a","b"] for values "a" and "b", also reads as a
        // JavaScript array literal in the call below.
        val characterValues = JSONArray(characters.map { it.value })
        return webViewInterface.continuationPromiseResolver.createContinuation("window.SPSDK.default.passwordService.generatePassword($length, $characterValues, $easyToType)")!!
    }

    override suspend fun checkLeakedPassword(password: String): Int {
        return webViewInterface.continuationPromiseResolver.createContinuation("window.SPSDK.default.passwordService.checkLeakedPassword(${password.encodeToJsonStringValue()})")!!.toInt()
    }

    override suspend fun getPasswordScore(password: String): Int {
        return webViewInterface.continuationPromiseResolver.createContinuation("window.SPSDK.default.passwordService.getPasswordScore(${password.encodeToJsonStringValue()})")!!.toInt()
    }
}
