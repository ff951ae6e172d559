package com.elrilio.sdk.interfaces.services

import com.elrilio.shared.models.BulkOperationResult
import com.elrilio.shared.models.EncryptedStoragePutOptions
import com.elrilio.shared.models.document.Document

/**
 * Write operations shared by both document service variants, while reads are declared in the
 * sub-interfaces. create and update return a String and default options to a new
 * EncryptedStoragePutOptions. bulkDelete returns a list of BulkOperationResult rather than a
 * single Boolean.
 */
interface IBaseDocumentService<DocumentType> {

    /**
    * Create a document.
    * @param newDocumentData any type of document body
    * @param options EncryptedStoragePutOptions
    * @returns [String]
    */
    suspend fun create(
        newDocumentData: DocumentType,
        options: EncryptedStoragePutOptions = EncryptedStoragePutOptions(),
    ): String

    /**
     * Update document info
     * @param document
     * @param options EncryptedStoragePutOptions
     * @returns [String]
     */
    suspend fun update(
        document: Document<DocumentType>,
        options: EncryptedStoragePutOptions = EncryptedStoragePutOptions(),
    ): String

    /**
     * Delete document by documentId
     * @param documentId
     * @returns Boolean
     */
    suspend fun delete(documentId: String): Boolean

    /**
     * Bulk delete documents
     * @param documentIds
     * @returns [BulkOperationResult] BulkOperationResult
     */
    suspend fun bulkDelete(documentIds: List<String>): List<BulkOperationResult>

}
