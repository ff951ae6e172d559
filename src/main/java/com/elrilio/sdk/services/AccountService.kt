/*
 * Bridges account document operations to the JavaScript SDK running in a WebView. Each method
 * builds a call on window.SPSDK.default.accountService, with its arguments serialized to JSON
 * text, and hands it to the continuation promise resolver, which suspends until a String result,
 * possibly null, comes back. Results are decoded with the JSON configuration that ignores unknown
 * keys.
 */
package com.elrilio.sdk.services

import com.elrilio.sdk.interfaces.services.IDocumentWithDeepDecrypt
import com.elrilio.sdk.internal.SPSDK
import com.elrilio.sdk.webview.WebViewInterface
import com.elrilio.shared.models.BulkOperationResult
import com.elrilio.shared.models.EncryptedStoragePutOptions
import com.elrilio.shared.models.document.Account
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.utils.encodeToJsonStringValue
import com.elrilio.shared.utils.jsonWithExplicitNulls
import com.elrilio.shared.utils.jsonWithIgnoreUnknownKeys
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AccountService(private val webViewInterface: WebViewInterface) : IDocumentWithDeepDecrypt<Account> {
    /**
     * Returns the script's raw result string; a null result throws NullPointerException through
     * !!.
     */
    override suspend fun create(newAccountDoc: Account, options: EncryptedStoragePutOptions): String =
        webViewInterface.continuationPromiseResolver.createContinuation(
            "$SPSDK.accountService.create(${Json.encodeToString(newAccountDoc)}, ${jsonWithExplicitNulls.encodeToString(options)})"
        )!!

    /**
     * The id list is sent as a JSON array literal, and the returned JSON text is decoded into a
     * list of BulkOperationResult.
     */
    override suspend fun bulkDelete(documentIds: List<String>): List<BulkOperationResult> =
        jsonWithIgnoreUnknownKeys.run {
            @Suppress("RemoveExplicitTypeArguments")
            decodeFromString<List<BulkOperationResult>>(
                webViewInterface.continuationPromiseResolver.createContinuation(
                    "$SPSDK.accountService.bulkDelete(${encodeToString(documentIds)})"
                )!!
            )
        }

    /**
     * Yields true only when the script returns the text true, ignoring case; a null or any other
     * result gives false instead of throwing.
     */
    override suspend fun delete(documentId: String): Boolean = webViewInterface
        .continuationPromiseResolver.createContinuation(
            "$SPSDK.accountService.delete(${documentId.encodeToJsonStringValue()})"
        ).toBoolean()

    override suspend fun get(documentId: String, deepDecrypt: Boolean): Document<Account> =
        jsonWithIgnoreUnknownKeys.run {
            decodeFromString(
                webViewInterface.continuationPromiseResolver.createContinuation(
                    "$SPSDK.accountService.get(${documentId.encodeToJsonStringValue()},$deepDecrypt)"
                )!!
            )
        }

    /**
     * For getAll(true) the script text is window.SPSDK.default.accountService.getAll(true), since
     * the Boolean is interpolated as a bare literal.
     */
    override suspend fun getAll(deepDecrypt: Boolean): List<Document<Account>> =
        jsonWithIgnoreUnknownKeys.run {
            decodeFromString(
                webViewInterface.continuationPromiseResolver.createContinuation(
                    "$SPSDK.accountService.getAll($deepDecrypt)"
                )!!
            )
        }

    /**
     * Unlike get, a null result returns null instead of throwing.
     */
    override suspend fun getByGuid(guid: String, deepDecrypt: Boolean): Document<Account>? =
        jsonWithIgnoreUnknownKeys.run {
            webViewInterface.continuationPromiseResolver.createContinuation(
                "$SPSDK.accountService.getByGuid(${guid.encodeToJsonStringValue()}, $deepDecrypt)"
            )?.let { decodeFromString(it) }
        }

    /**
     * Sends the whole document rather than just its id; a null result throws through !!.
     */
    override suspend fun update(document: Document<Account>, options: EncryptedStoragePutOptions): String =
        webViewInterface.continuationPromiseResolver.createContinuation(
            "$SPSDK.accountService.update(${Json.encodeToString(document)}, ${jsonWithExplicitNulls.encodeToString(options)})"
        )!!
}
