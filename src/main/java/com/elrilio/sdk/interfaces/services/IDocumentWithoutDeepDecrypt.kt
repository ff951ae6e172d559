package com.elrilio.sdk.interfaces.services

import com.elrilio.shared.models.document.Document

/**
 * @description interface document service which contains methods to CRUD w/o depth decryption
 */
interface IDocumentWithoutDeepDecrypt<DocumentType> : IBaseDocumentService<DocumentType> {
    /**
     * Get an instance of a document.
     * @param documentId - The id of the document to get.
     */
    suspend fun get(documentId: String): Document<DocumentType>

    /**
     * Get all documents
     */
    suspend fun getAll(): List<Document<DocumentType>>

    /**
     * Get a document by its monitoring guid.
     * @param monitoringGuid
     */
    suspend fun getByGuid(monitoringGuid: String): Document<DocumentType>?
}
