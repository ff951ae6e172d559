package com.elrilio.sdk.interfaces.services

import com.elrilio.shared.models.document.Document

/**
 * @description interface document service which contains methods to CRUD with deep decryption option
 */
interface IDocumentWithDeepDecrypt<DocumentType> : IBaseDocumentService<DocumentType> {
    /**
     * Get a generic document.
     * @param documentId - The id of the document to get.
     * @param deepDecrypt The depth of decryption.
     */
    suspend fun get(documentId: String, deepDecrypt: Boolean): Document<DocumentType>

    /**
     * Get generic documents.
     * @param deepDecrypt The depth of decryption.
     */
    suspend fun getAll(deepDecrypt: Boolean): List<Document<DocumentType>>

    /**
     * Get a document by its monitoring guid.
     * @param monitoringGuid The monitoring guid of the document.
     * @param deepDecrypt The depth of decryption.
     */
    suspend fun getByGuid(monitoringGuid: String, deepDecrypt: Boolean = false): Document<DocumentType>?
}
