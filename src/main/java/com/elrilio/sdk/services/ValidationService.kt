/*
 * Sends credit-card, document-limit and model checks to window.SPSDK.default.validationService as
 * JavaScript call strings through the WebView's continuationPromiseResolver, then parses the text
 * results into Boolean, Int or kotlinx.serialization types.
 */
package com.elrilio.sdk.services

import com.elrilio.sdk.interfaces.services.CreditCardType
import com.elrilio.sdk.interfaces.services.IValidationService
import com.elrilio.sdk.interfaces.services.ModelValidationResult
import com.elrilio.sdk.webview.WebViewInterface
import com.elrilio.shared.utils.encodeToJsonStringValue
import com.elrilio.shared.utils.jsonWithIgnoreUnknownKeys
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

internal class ValidationService(val webViewInterface: WebViewInterface) : IValidationService {

    override suspend fun isCreditCardValid(creditCardNumber: String): Boolean {
        // String?.toBoolean is true only for "true" in any letter case, so a null or other result
        // reads as false instead of throwing.
        return webViewInterface.continuationPromiseResolver.createContinuation("window.SPSDK.default.validationService.isCreditCardValid(${creditCardNumber.encodeToJsonStringValue()})").toBoolean()
    }

    override suspend fun getDocumentLimit(documentType: String): Int? {
        val limit = webViewInterface.continuationPromiseResolver.createContinuation("window.SPSDK.default.validationService.getDocumentLimit(${documentType.encodeToJsonStringValue()})")
        // A missing result and the text "null" both give null; "5" gives 5, and non-numeric text
        // makes toInt throw.
        return limit?.takeIf { it != "null" }?.toInt()
    }

    override suspend fun getCreditCardType(creditCardNumber: String): CreditCardType? {
        // The nullable serializer lets a JSON null result decode to null, while a missing result
        // still throws at !!.
        return jsonWithIgnoreUnknownKeys.decodeFromString(CreditCardType.serializer().nullable, webViewInterface.continuationPromiseResolver.createContinuation("window.SPSDK.default.validationService.getCreditCardType(${creditCardNumber.encodeToJsonStringValue()})")!!)
    }

    override suspend fun <T> validateModel(serializer: KSerializer<T>, document: T): List<ModelValidationResult> {
        // This JSON text goes into the call unquoted, so the script receives it as an object
        // literal.
        val encodedData = jsonWithIgnoreUnknownKeys.encodeToString(serializer, document)
        return jsonWithIgnoreUnknownKeys.decodeFromString(
            ListSerializer(ModelValidationResult.serializer()),
            webViewInterface.continuationPromiseResolver.createContinuation("window.SPSDK.default.validationService.validateModel($encodedData)")!!
        )
    }
}
