/*
 * Forwards document operations to the JavaScript SDK behind the web view and decodes its replies
 * into Kotlin models. Each method builds a call on window.SPSDK.default.documentService and awaits
 * it through the shared continuation resolver. It then casts the reply to String, so a non-string
 * reply throws ClassCastException. String replies are parsed with the shared JSON instance.
 */
package com.elrilio.sdk.services

import com.elrilio.sdk.interfaces.services.IGenericDocumentService
import com.elrilio.sdk.webview.WebViewInterface
import com.elrilio.shared.models.BulkOperationResult
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.PasswordManagerDocument
import com.elrilio.shared.utils.encodeToJsonStringValue
import com.elrilio.shared.utils.jsonWithIgnoreUnknownKeys
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString

class GenericDocumentService(
    private val webViewInterface: WebViewInterface
) : IGenericDocumentService {

    override suspend fun bulkDelete(documentIds: List<String>): List<BulkOperationResult> {
        // The ids are serialized as a JSON array literal, e.g. ["a","b"], so the JavaScript side
        // receives an array rather than one string.
        val documentIdsJson: String = jsonWithIgnoreUnknownKeys.encodeToString(ListSerializer(String.serializer()), documentIds)
        val response: String = webViewInterface.continuationPromiseResolver.createContinuation(
            "window.SPSDK.default.documentService.bulkDelete($documentIdsJson)"
        ) as String
        val parsedArray: List<BulkOperationResult> = jsonWithIgnoreUnknownKeys.decodeFromString(
            ListSerializer(BulkOperationResult.serializer()), response
        )
        return parsedArray
    }

    override suspend fun delete(documentId: String): Boolean {
        val awaitablePromiseResult = webViewInterface.continuationPromiseResolver.createContinuation(
            "window.SPSDK.default.documentService.delete(${documentId.encodeToJsonStringValue()})",
        ) as String
        // String.toBoolean is true only for "true" in any letter case, so any other reply, such as
        // "1" or "yes", yields false.
        return awaitablePromiseResult.toBoolean()
    }

    override suspend fun get(documentId: String, deepDecrypt: Boolean): Document<PasswordManagerDocument> {
        // deepDecrypt is interpolated as the bare literal true or false and becomes the second
        // argument of the call.
        val docResult = webViewInterface.continuationPromiseResolver.createContinuation(
            "window.SPSDK.default.documentService.get(${documentId.encodeToJsonStringValue()},$deepDecrypt)"
        ) as String
        return jsonWithIgnoreUnknownKeys.decodeFromString<Document<PasswordManagerDocument>>(docResult)
    }

    override suspend fun getAll(
        deepDecrypt: Boolean
    ): List<Document<PasswordManagerDocument>> {
        val awaitablePromiseResult =
            webViewInterface.continuationPromiseResolver.createContinuation(
            "window.SPSDK.default.documentService.getAll(${deepDecrypt})"
        ) as String
        // The reply must be a JSON array of documents; the element serializer is passed explicitly
        // because Document is generic.
        return jsonWithIgnoreUnknownKeys.decodeFromString(ListSerializer(Document.serializer(PasswordManagerDocument.serializer())), awaitablePromiseResult)
    }
}
