package com.elrilio.sdk.interfaces.services

/**
 * @description interface storage service
 */
interface IStorageService {

    /**
     * Get the number of stored documents.
     */
    suspend fun getDocumentCount(): Int

    /**
     * Resync documents.
     */
    suspend fun resync()

}
