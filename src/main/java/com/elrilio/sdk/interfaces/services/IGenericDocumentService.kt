package com.elrilio.sdk.interfaces.services

import com.elrilio.shared.models.BulkOperationResult
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.PasswordManagerDocument

/**
 * @description interface document service which contains methods to CRUD
 */
interface IGenericDocumentService {
    /**
     * Get a generic document.
     * @param documentId The id of the document to get.
     * @param deepDecrypt The depth of decryption.
     */
    suspend fun get(
        documentId: String,
        deepDecrypt: Boolean = false,
    ): Document<PasswordManagerDocument>

    /**
     * Get generic documents.
     * @param deepDecrypt The depth of decryption.
     */
    suspend fun getAll(deepDecrypt: Boolean = false): List<Document<PasswordManagerDocument>>

    /**
     * Delete document by id
     * @param documentId The id of the document to delete.
     */
    suspend fun delete(documentId: String): Boolean

    /**
     * Bulk delete documents.
     * @param documentIds The ids of the documents to delete.
     */
    suspend fun bulkDelete(documentIds: List<String>): List<BulkOperationResult>
}
