/*
 * Wraps a document service that runs behind a WebView. Each method turns its Kotlin arguments into
 * JSON text and splices them into a call expression prefixed by
 * getServiceForDocument(documentMetaType). It then suspends on
 * continuationPromiseResolver.createContinuation until a nullable string reply arrives. Replies
 * are decoded with the same documentDataSerializer that encodes outgoing data, wrapped in Document
 * or list serializers as each method needs.
 */
package com.elrilio.sdk.services

import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.sdk.internal.getServiceForDocument
import com.elrilio.sdk.webview.WebViewInterface
import com.elrilio.shared.models.BulkOperationResult
import com.elrilio.shared.models.EncryptedStoragePutOptions
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.utils.encodeToJsonStringValue
import com.elrilio.shared.utils.jsonWithExplicitNulls
import com.elrilio.shared.utils.jsonWithIgnoreUnknownKeys
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * documentMetaType selects the remote service that every call targets, and documentDataSerializer
 * handles the generic payload carried inside each Document.
 */
class DocumentService<DocumentData>(
    private val webViewInterface: WebViewInterface,
    private val documentDataSerializer: KSerializer<DocumentData>,
    private val documentMetaType: String
) : IDocumentWithoutDeepDecrypt<DocumentData> {

    override suspend fun create(
        newDocumentData: DocumentData,
        options: EncryptedStoragePutOptions
    ): String {
        // Both arguments are JSON text spliced straight into the expression as literals, in
        // data-then-options order.
        val documentDataParam = Json.encodeToString(documentDataSerializer, newDocumentData)
        val optionsParam = jsonWithExplicitNulls.encodeToString(EncryptedStoragePutOptions.serializer(), options)
        // The reply string is returned unchanged, and a null reply throws NullPointerException
        // through the !! assertion.
        return this.webViewInterface.continuationPromiseResolver.createContinuation(
            "${getServiceForDocument(this.documentMetaType)}.create($documentDataParam, $optionsParam)"
        )!!
    }


    override suspend fun bulkDelete(documentIds: List<String>): List<BulkOperationResult> {
        // The id list becomes a JSON array literal such as ["a","b"] and is passed as the single
        // argument.
        val optionsParam = jsonWithIgnoreUnknownKeys.encodeToString(documentIds)
        val response = this.webViewInterface.continuationPromiseResolver.createContinuation(
            "${getServiceForDocument(this.documentMetaType)}.bulkDelete($optionsParam)"
        )!!
        // The reply must be a JSON array, and each element decodes into one BulkOperationResult.
        return jsonWithIgnoreUnknownKeys.decodeFromString<List<BulkOperationResult>>(response)
    }

    override suspend fun get(documentId: String): Document<DocumentData> {
        val serializer = Document.serializer(documentDataSerializer)
        // The id goes through encodeToJsonStringValue before being spliced in as the only
        // argument.
        val response = this.webViewInterface.continuationPromiseResolver.createContinuation(
            "${getServiceForDocument(this.documentMetaType)}.get(${
                documentId.encodeToJsonStringValue()
            })"
        )
        // Unlike getByGuid, this method does not treat a null reply as absent, and the !! throws
        // instead.
        return jsonWithIgnoreUnknownKeys.decodeFromString(
            serializer,
            response!!
        )
    }

    override suspend fun getByGuid(guid: String): Document<DocumentData>? {
        val response = this.webViewInterface.continuationPromiseResolver.createContinuation(
            "${getServiceForDocument(this.documentMetaType)}.getByGuid(${
                guid.encodeToJsonStringValue()
            })"
        )

        // A null reply maps to null instead of an exception, and any non-null text must decode as
        // a Document.
        return response?.let {
            jsonWithIgnoreUnknownKeys.decodeFromString(
                Document.serializer(documentDataSerializer),
                it
            )
        }
    }

    override suspend fun getAll(): List<Document<DocumentData>> {
        // Each element of the reply array decodes through the Document serializer built around
        // documentDataSerializer.
        val serializer = ListSerializer(Document.serializer(documentDataSerializer))
        val response = this.webViewInterface.continuationPromiseResolver.createContinuation(
            "${getServiceForDocument(this.documentMetaType)}.getAll()"
        )
        return jsonWithIgnoreUnknownKeys.decodeFromString(
            serializer,
            response!!
        )
    }

    override suspend fun update(
        document: Document<DocumentData>,
        options: EncryptedStoragePutOptions
    ): String {
        // The whole Document, not only its data, is serialized as the first argument.
        val documentStr = Json.encodeToString(Document.serializer(documentDataSerializer), document)
        val optionsParam = jsonWithExplicitNulls.encodeToString(EncryptedStoragePutOptions.serializer(), options)
        return this.webViewInterface.continuationPromiseResolver.createContinuation(
            "${getServiceForDocument(this.documentMetaType)}.update($documentStr, $optionsParam)"
        )!!
    }

    override suspend fun delete(documentId: String): Boolean {
        val response = this.webViewInterface.continuationPromiseResolver.createContinuation(
            "${getServiceForDocument(this.documentMetaType)}.delete(${
                documentId.encodeToJsonStringValue()
            })"
        )
        // String?.toBoolean is true only for "true" in any letter case, so "TRUE" gives true while
        // null, "false" or "1" all give false.
        return response.toBoolean()
    }
}
