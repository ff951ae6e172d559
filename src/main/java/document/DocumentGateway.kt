package document

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType

/**
 * One vault document by its id and type: read or removed (implemented by DocumentRepository over
 * the vault SDK).
 */
interface DocumentGateway {
    suspend fun deleteDocument(id: String, type: SdkDVSecurityPersonalDocumentType): DeleteResult

    suspend fun getDocument(id: String, type: SdkDVSecurityPersonalDocumentType): FetchResult
}
