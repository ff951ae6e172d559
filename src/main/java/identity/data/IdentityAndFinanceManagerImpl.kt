/*
 * Adapts DocumentStore onto five collaborators. Each call passes its arguments straight through
 * and returns the target's result unchanged. Nearly every store method name differs from the call
 * it reaches, so the delegation below is the guide when tracing a store call. The only state this
 * class touches is the identity cache, and only from getDocumentSummary.
 */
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
import document.FetchResult
import java.util.EnumSet
import payment.documents.CreditOrDebitCardItem
import payment.documents.FinanceInteractor

/**
 * Implements DocumentStore by forwarding each call to one of four interactors; getDocumentSummary
 * is the only method that adds behaviour of its own.
 */
internal class IdentityAndFinanceManagerImpl(
    private val financeInteractor: FinanceInteractor,
    private val profileInteractor: VaultRepository,
    private val documentsInteractor: AlteFenApi,
    private val identityAndFinanceInteractor: DocumentGateway,
    private val identityCacheManager: DocumentListSource,
) : DocumentStore {

    /**
     * The return type is Any?, so callers must null-check and cast whatever revokeToken produces.
     */
    override suspend fun submitDocumentFields(password: String, phoneNumber: String, allDevices: String): Any? =
        profileInteractor.revokeToken(password, phoneNumber, allDevices)

    /**
     * getCards reads credit cards and loadCards below reads bank accounts. Both return
     * payment.documents.FetchResult, not the document.FetchResult used by fetchDocument.
     */
    override suspend fun getCards(): payment.documents.FetchResult = financeInteractor.getAllCreditCards()

    override suspend fun loadCards(): payment.documents.FetchResult = financeInteractor.getAllBankAccounts()

    override suspend fun updateDocument(password: String, allDevices: String): Any =
        documentsInteractor.setPassword(password, allDevices)

    override suspend fun addAddress(pin: AddressItem): AddResult =
        profileInteractor.fetchDocument(pin)

    override suspend fun saveDocument(password: String, type: String, number: String, extraInfo: String, dateOfBirth: Boolean, country: String): DocumentResult =
        documentsInteractor.unlockWithCredentials(password, type, number, dateOfBirth, country)

    /**
     * The star-projected EnumSet accepts a set of any enum type, so this signature does not
     * restrict which enum fetchDocumentTypes receives.
     */
    override suspend fun fetchByTypes(types: EnumSet<*>): Any =
        documentsInteractor.fetchDocumentTypes(types)

    override suspend fun saveAddress(password: String, country: String, identification: String, identificationType: String, showBalance: Boolean, refreshToken: String): AddResult =
        profileInteractor.createSession(password, country, identification, identificationType, showBalance, refreshToken)

    /**
     * getDocuments and getAddresses take the same SDK document type but reach different
     * interactors and return different result types.
     */
    override suspend fun getDocuments(type: SdkDVSecurityPersonalDocumentType): DocumentResult2 =
        documentsInteractor.getPersonalDocument(type)

    override suspend fun getAddresses(document: SdkDVSecurityPersonalDocumentType): GetResult =
        profileInteractor.getDocumentDetails(document)

    override suspend fun addDriverLicense(document: DriverLicenseItem): DocumentResult =
        documentsInteractor.saveDocument(document)

    /**
     * Both gateway calls put the account string first and the SDK document type second.
     */
    override suspend fun fetchDocument(account: String, routingNumber: SdkDVSecurityPersonalDocumentType): FetchResult =
        identityAndFinanceInteractor.getDocument(account, routingNumber)

    /**
     * Only a Success result refreshes the cache, with its full document list, and that call
     * completes before the result is returned. Any other result leaves the cached list as it was.
     * The caller receives the same result object either way.
     */
    override suspend fun getDocumentSummary(): DocumentListResult {
        val result = documentsInteractor.getVaultStatus()
        // A successful load refreshes the identity cache
        if (result is DocumentListResult.Success) {
            identityCacheManager.onDocumentListLoaded(result.allDocuments)
        }
        return result
    }

    override suspend fun deleteDocument(account: String, type: SdkDVSecurityPersonalDocumentType): DeleteResult =
        identityAndFinanceInteractor.deleteDocument(account, type)

    override suspend fun addPassport(documentId: PassportItem): DocumentResult =
        documentsInteractor.verifyBiometric(documentId)

    /**
     * addCard and saveCard return payment.documents.AddResult, a different type from the
     * app.vault3.AddResult of addAddress, saveAddress and updateAddress.
     */
    override suspend fun addCard(card: CreditOrDebitCardItem): payment.documents.AddResult =
        financeInteractor.addOrUpdateCreditOrDebitCard(card)

    override suspend fun saveCard(cardNumber: String, expMonth: String, expYear: String, holderName: String): payment.documents.AddResult =
        financeInteractor.addOrUpdateBankAccount(cardNumber, expMonth, expYear, holderName)

    /**
     * authenticate receives four arguments in this order: pin, userName, the Boolean password flag
     * and biometric.
     */
    override suspend fun updateAddress(pin: String, userName: String, extraInfo: String, password: Boolean, biometric: String): AddResult =
        profileInteractor.authenticate(pin, userName, password, biometric)
}
