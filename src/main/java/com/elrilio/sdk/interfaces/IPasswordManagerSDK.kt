package com.elrilio.sdk.interfaces

import com.elrilio.sdk.interfaces.services.IAutoFillService
import com.elrilio.sdk.interfaces.services.IDocumentWithDeepDecrypt
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.sdk.interfaces.services.IGenericDocumentService
import com.elrilio.sdk.interfaces.services.IImportExportService
import com.elrilio.sdk.interfaces.services.IMonitoringService
import com.elrilio.sdk.interfaces.services.IPasswordService
import com.elrilio.sdk.interfaces.services.IStorageService
import com.elrilio.sdk.interfaces.services.IUserService
import com.elrilio.sdk.interfaces.services.IValidationService
import com.elrilio.sdk.webview.PasswordManagerSDKSettings
import com.elrilio.shared.interfaces.IIconService
import com.elrilio.shared.models.document.Account
import com.elrilio.shared.models.document.Address
import com.elrilio.shared.models.document.BankAccount
import com.elrilio.shared.models.document.BasicInfo
import com.elrilio.shared.models.document.CreditCard
import com.elrilio.shared.models.document.DriverLicense
import com.elrilio.shared.models.document.Email
import com.elrilio.shared.models.document.HealthInsurance
import com.elrilio.shared.models.document.Identity
import com.elrilio.shared.models.document.NationalId
import com.elrilio.shared.models.document.Note
import com.elrilio.shared.models.document.Passport
import com.elrilio.shared.models.document.Phone
import com.elrilio.shared.models.document.SocialSecurityNumber
import com.elrilio.shared.models.document.Username

/**
 * Public interface of PasswordManagerSDK
 */
interface IPasswordManagerSDK {

    /**
     * Property that indicates when the SDK is initialized and ready to be used
     */
    var isInitialized: Boolean

    /**
     * Readonly property to access the user-related services
     */
    val userService: IUserService

    /**
     * Readonly property to access the storage-related methods
     */
    val storageService: IStorageService

    /**
     * Readonly property to access the password-related methods
     */
    val passwordService: IPasswordService

    /**
     * Readonly property to access the App Monitoring service
     */
    val monitoringService: IMonitoringService

    /**
     * Readonly property to access the autofill methods
     */
    val autoFillService: IAutoFillService

    /**
     * Generic Document Service to perform CRUD operations on documents
     */
    val documentService: IGenericDocumentService

    /**
     * Validation service to validate data
     */
    val validationService: IValidationService

    /**
     * Readonly property to access the importing and exporting methods
     */
    val importExportService: IImportExportService

    /**
     * Readonly property to access the Icon methods
     */
    val iconService: IIconService

    /**
     * Instance of [IDocumentWithDeepDecrypt] to manage [Account] data
     */
    val accountService: IDocumentWithDeepDecrypt<Account>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [Address] data
     */
    val addressService: IDocumentWithoutDeepDecrypt<Address>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [BankAccount] data
     */
    val bankAccountService: IDocumentWithoutDeepDecrypt<BankAccount>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [BasicInfo] data
     */
    val basicInfoService: IDocumentWithoutDeepDecrypt<BasicInfo>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [CreditCard] data
     */
    val creditCardService: IDocumentWithoutDeepDecrypt<CreditCard>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [DriverLicense] data
     */
    val driverLicenseService: IDocumentWithoutDeepDecrypt<DriverLicense>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [Email] data
     */
    val emailService: IDocumentWithoutDeepDecrypt<Email>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [HealthInsurance] data
     */
    val healthInsuranceService: IDocumentWithoutDeepDecrypt<HealthInsurance>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [Identity] data
     */
    val identityService: IDocumentWithoutDeepDecrypt<Identity>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [NationalId] data
     */
    val nationalIdService: IDocumentWithoutDeepDecrypt<NationalId>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [Note] data
     */
    val noteService: IDocumentWithoutDeepDecrypt<Note>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [Passport] data
     */
    val passportService: IDocumentWithoutDeepDecrypt<Passport>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [Phone] data
     */
    val phoneService: IDocumentWithoutDeepDecrypt<Phone>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [SocialSecurityNumber] data
     */
    val socialSecurityNumberService: IDocumentWithoutDeepDecrypt<SocialSecurityNumber>

    /**
     * Instance of [IDocumentWithoutDeepDecrypt] to manage [Username] data
     */
    val usernameService: IDocumentWithoutDeepDecrypt<Username>

    /**
     * This method will initialize necessary internal components to be used by the SDK
     *
     * @param settings Settings object to initialize the underlying SDK
     */
    suspend fun initialize(settings: PasswordManagerSDKSettings)

    /**
     * This method will set the config to be used by the SDK
     *
     * @param servicesConfig Settings object to set the underlying SDK configuration
     */
    suspend fun setConfig(servicesConfig: PasswordManagerSDKSettings)

    /**
     * This method will set the Region to be used by the SDK
     *
     * @param region String with the region to be set
     */
    suspend fun setRegion(region: String)

    /**
     * This method will check whether the current webView is supported by the SDK or not
     */
    suspend fun isWebViewVersionSupported(): Boolean

    /**
     * This method will set a listener that will receive logs for debugging purposes
     */
    fun setOnDebugLogListener(debugListener: (String) -> Unit)

}
