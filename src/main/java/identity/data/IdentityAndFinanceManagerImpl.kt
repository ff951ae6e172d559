package identity.data

import app.vault.api.AlteFenApi
import app.vault.api.DocumentListResult
import app.vault.api.DocumentResult
import app.vault.api.DocumentResult2
import app.vault.api.DriverLicenseItem
import app.vault.api.PassportItem
import app.vault3.AddResult
import app.vault3.AddressItem
import app.vault3.GetResult
import app.vault3.VaultRepository
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.DeleteResult
import document.DocumentGateway
import document.DocumentLookupResult
import java.util.EnumSet
import payment.documents.CreditOrDebitCardItem
import payment.documents.FinanceInteractor

/**
 * Implements DocumentStore by forwarding each call to one of four interactors; getVaultStatus is
 * the only method that adds behaviour of its own.
 */
internal class IdentityAndFinanceManagerImpl(
    private val financeInteractor: FinanceInteractor,
    private val profileInteractor: VaultRepository,
    private val documentsInteractor: AlteFenApi,
    private val identityAndFinanceInteractor: DocumentGateway,
    private val identityCacheManager: DocumentListSource,
) : DocumentStore {

    /**
     * Session, token and authentication calls go to profileInteractor, while document unlock and
     * save calls go to documentsInteractor.
     */
    override suspend fun revokeToken(password: String, phoneNumber: String, allDevices: String): Any =
        profileInteractor.revokeToken(password, phoneNumber, allDevices)

    override suspend fun fetchPending(): payment.documents.FetchResult = financeInteractor.fetchPending()

    override suspend fun fetchAll(): payment.documents.FetchResult = financeInteractor.fetchAll()

    override suspend fun setPassword(password: String, allDevices: String): Any =
        documentsInteractor.setPassword(password, allDevices)

    override suspend fun fetchDocument(pin: AddressItem): AddResult =
        profileInteractor.fetchDocument(pin)

    override suspend fun unlockWithCredentials(password: String, type: String, number: String, extraInfo: String, dateOfBirth: Boolean, country: String): DocumentResult =
        documentsInteractor.unlockWithCredentials(password, type, number, dateOfBirth, country)

    override suspend fun fetchDocumentTypes(types: EnumSet<*>): Any =
        documentsInteractor.fetchDocumentTypes(types)

    override suspend fun createSession(password: String, country: String, identification: String, identificationType: String, showBalance: Boolean, refreshToken: String): AddResult =
        profileInteractor.createSession(password, country, identification, identificationType, showBalance, refreshToken)

    override suspend fun getPersonalDocument(type: SdkDVSecurityPersonalDocumentType): DocumentResult2 =
        documentsInteractor.getPersonalDocument(type)

    override suspend fun getDocumentDetails(document: SdkDVSecurityPersonalDocumentType): GetResult =
        profileInteractor.getDocumentDetails(document)

    override suspend fun saveDocument(document: DriverLicenseItem): DocumentResult =
        documentsInteractor.saveDocument(document)

    override suspend fun findDocument(account: String, routingNumber: SdkDVSecurityPersonalDocumentType): DocumentLookupResult =
        identityAndFinanceInteractor.findDocument(account, routingNumber)

    override suspend fun getVaultStatus(): DocumentListResult {
        // Any result other than Success is returned as it is and leaves identityCacheManager
        // untouched.
        val result = documentsInteractor.getVaultStatus()
        // A successful load refreshes the identity cache
        if (result is DocumentListResult.Success) {
            // The cache is told about the loaded documents before the result goes back to the
            // caller.
            identityCacheManager.onDocumentListLoaded(result.allDocuments)
        }
        return result
    }

    override suspend fun fetchDocumentDetails(account: String, type: SdkDVSecurityPersonalDocumentType): DeleteResult =
        identityAndFinanceInteractor.getDocumentDetails(account, type)

    override suspend fun verifyBiometric(documentId: PassportItem): DocumentResult =
        documentsInteractor.verifyBiometric(documentId)

    override suspend fun addCard(card: CreditOrDebitCardItem): payment.documents.AddResult =
        financeInteractor.addCard(card)

    override suspend fun addCardFields(cardNumber: String, expMonth: String, expYear: String, holderName: String): payment.documents.AddResult =
        financeInteractor.addCardFields(cardNumber, expMonth, expYear, holderName)

    override suspend fun authenticate(pin: String, userName: String, extraInfo: String, password: Boolean, biometric: String): AddResult =
        profileInteractor.authenticate(pin, userName, password, biometric)
}
