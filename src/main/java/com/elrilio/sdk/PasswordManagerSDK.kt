/*
 * Builds the entry point of the SDK, which runs a hidden WebView and hands out per-type service
 * objects that all send their work through one shared WebViewInterface bridge. Callers must run
 * initialize first. It creates the WebView and bridge on the main dispatcher, suspends until the
 * bridge reports the page loaded, builds the services and then sends the serialized settings to
 * the script side. Most service getters throw PasswordManagerException until the bridge exists.
 * setConfig and setRegion forward later changes through the same bridge, and clearStorage wipes
 * local preferences and databases without needing an instance.
 */
package com.elrilio.sdk

import android.content.Context
import android.webkit.ConsoleMessage
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.sdk.interfaces.services.IGenericDocumentService
import com.elrilio.sdk.interfaces.services.IImportExportService
import com.elrilio.sdk.interfaces.services.IMonitoringService
import com.elrilio.sdk.interfaces.services.IStorageService
import com.elrilio.sdk.interfaces.services.IValidationService
import com.elrilio.sdk.services.AccountService
import com.elrilio.sdk.services.AutoFillService
import com.elrilio.sdk.services.DocumentService
import com.elrilio.sdk.services.GenericDocumentService
import com.elrilio.sdk.services.ImportExportService
import com.elrilio.sdk.services.MonitoringService
import com.elrilio.sdk.services.PasswordService
import com.elrilio.sdk.services.StorageService
import com.elrilio.sdk.services.UserService
import com.elrilio.sdk.services.ValidationService
import com.elrilio.sdk.webview.PasswordManagerSDKSettings
import com.elrilio.sdk.webview.WebViewInterface
import com.elrilio.shared.exceptions.PasswordManagerException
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
import com.elrilio.shared.preferences.LocalStorageSharedPreferences
import com.elrilio.shared.services.IconService
import com.elrilio.shared.storage.StorageDriver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PasswordManagerSDK(private val applicationContext: Context) : IPasswordManagerSDK {
    /**
     * These backing fields are lateinit and are assigned only inside initialize, so reading one
     * before then throws UninitializedPropertyAccessException unless a getter's bridge check
     * throws first.
     */
    private lateinit var _accountService: AccountService
    private lateinit var _addressService: DocumentService<Address>
    private lateinit var _bankAccountService: DocumentService<BankAccount>
    private lateinit var _basicInfoService: DocumentService<BasicInfo>
    private lateinit var _creditCardService: DocumentService<CreditCard>
    private lateinit var _documentService: GenericDocumentService
    private lateinit var _driverLicenseService: DocumentService<DriverLicense>
    private lateinit var _emailService: DocumentService<Email>
    private lateinit var _healthInsuranceService: DocumentService<HealthInsurance>
    private lateinit var _iconService: IconService
    private lateinit var _identityService: DocumentService<Identity>
    private lateinit var _importExportService: ImportExportService
    private lateinit var _monitoringService: MonitoringService
    private lateinit var _nationalIdService: DocumentService<NationalId>
    private lateinit var _noteService: DocumentService<Note>
    private lateinit var _passportService: DocumentService<Passport>
    private lateinit var _passwordService: PasswordService
    private lateinit var _phoneService: DocumentService<Phone>
    private lateinit var _socialSecurityNumberService: DocumentService<SocialSecurityNumber>
    private lateinit var _storageService: IStorageService
    private lateinit var _userService: UserService
    private lateinit var _usernameService: DocumentService<Username>
    private lateinit var _validationService: ValidationService

    /**
     * Set to true only after the script-side initialize call returns, so a second initialize
     * returns early, while a call that throws earlier leaves it false and a retry builds a new
     * WebView and bridge.
     */
    override var isInitialized = false
    /**
     * Receives only console messages at TIP level that start with "[MEASURE]"; while it is null
     * those messages are dropped.
     */
    private var onDebugLogListener: ((String) -> Unit)? = null
    lateinit var webView: WebView
    /**
     * Stays null until initialize creates it. checkForInitialized tests this field rather than
     * isInitialized, so getters pass as soon as the bridge exists, even while initialize is still
     * waiting for the page.
     */
    var webViewInterface: WebViewInterface? = null

    /**
     * Guards the service getters: it throws a PasswordManagerException coded "not_initialized"
     * whenever the bridge has not been created.
     */
    private fun checkForInitialized() {
        if (this.webViewInterface == null) {
            throw PasswordManagerException("NativeException", "Webview not initalized", "NATIVE", "not_initialized")
        }
    }

    override val accountService: AccountService
        get() {
            checkForInitialized()
            return _accountService
        }

    /**
     * Assigned in the init block from the application context alone and read without a bridge
     * check, so it can be used before initialize.
     */
    override val autoFillService: AutoFillService

    /**
     * The getter returns the full DocumentService but exposes it through the narrower
     * IDocumentWithoutDeepDecrypt interface, which limits what callers can reach.
     */
    override val addressService: IDocumentWithoutDeepDecrypt<Address>
        get() {
            checkForInitialized()
            return _addressService
        }
    /**
     * Unlike most document services, this one and the basic-info and credit-card services are
     * exposed with their full DocumentService type.
     */
    override val bankAccountService: DocumentService<BankAccount>
        get() {
            checkForInitialized()
            return _bankAccountService
        }
    override val basicInfoService: DocumentService<BasicInfo>
        get() {
            checkForInitialized()
            return _basicInfoService
        }

    override val creditCardService: DocumentService<CreditCard>
        get() {
            checkForInitialized()
            return _creditCardService
        }

    /**
     * Its backing field is assigned only after the load wait in initialize ends, which is later
     * than every other service.
     */
    override val documentService: IGenericDocumentService
        get() {
            checkForInitialized()
            return _documentService
        }

    override val driverLicenseService: IDocumentWithoutDeepDecrypt<DriverLicense>
        get() {
            checkForInitialized()
            return _driverLicenseService
        }

    override val emailService: IDocumentWithoutDeepDecrypt<Email>
        get() {
            checkForInitialized()
            return _emailService
        }

    override val healthInsuranceService: IDocumentWithoutDeepDecrypt<HealthInsurance>
        get() {
            checkForInitialized()
            return _healthInsuranceService
        }

    override val iconService: IconService
        get() {
            checkForInitialized()
            return _iconService
        }

    override val identityService: IDocumentWithoutDeepDecrypt<Identity>
        get() = _identityService

    override val importExportService: IImportExportService
        get() {
            checkForInitialized()
            return _importExportService
        }


    override val monitoringService: IMonitoringService
        get() {
            checkForInitialized()
            return _monitoringService
        }

    override val nationalIdService: IDocumentWithoutDeepDecrypt<NationalId>
        get() {
            checkForInitialized()
            return _nationalIdService
        }

    override val noteService: IDocumentWithoutDeepDecrypt<Note>
        get() {
            checkForInitialized()
            return _noteService
        }

    override val passportService: IDocumentWithoutDeepDecrypt<Passport>
        get() {
            checkForInitialized()
            return _passportService
        }

    override val passwordService: PasswordService
        get() {
            checkForInitialized()
            return _passwordService
        }

    override val phoneService: IDocumentWithoutDeepDecrypt<Phone>
        get() {
            checkForInitialized()
            return _phoneService
        }

    override val socialSecurityNumberService: IDocumentWithoutDeepDecrypt<SocialSecurityNumber>
        get() {
            checkForInitialized()
            return _socialSecurityNumberService
        }

    override val storageService: IStorageService
        get() {
            checkForInitialized()
            return _storageService
        }

    override val userService: UserService
        get() {
            checkForInitialized()

            return _userService
        }

    override val usernameService: IDocumentWithoutDeepDecrypt<Username>
        get() {
            checkForInitialized()
            return _usernameService
        }

    override val validationService: IValidationService
        get() {
            checkForInitialized()
            return _validationService
        }

    init {
        autoFillService = AutoFillService(applicationContext)
    }

    /**
     * Runs on Dispatchers.Main because Android requires WebView objects to be created and used on
     * the main thread.
     */
    override suspend fun initialize(settings: PasswordManagerSDKSettings) = withContext(Dispatchers.Main) {
        if (isInitialized) {
            return@withContext
        }

        // Suspends until the web view reports that it has loaded
        suspendCoroutine { cont ->
            webView = WebView(applicationContext)
            // Every service built below shares this single bridge instance, which wraps the new
            // WebView.
            webViewInterface = WebViewInterface(webView)

            // The flag lets the load listener resume the continuation at most once, because
            // resuming a continuation twice throws IllegalStateException.
            var webviewLoaded = false
            webViewInterface!!.webViewLoadedListener = {
                if (!webviewLoaded) {
                    webviewLoaded = true
                    cont.resume(Unit)
                }
            }

            // The load listener is attached before this call, so it is already in place however
            // early the bridge reports the load.
            webViewInterface!!.initialize()

            _userService = UserService(webViewInterface!!)
            _passwordService = PasswordService(webViewInterface!!)
            // Requires settings.apiUrlConfig to contain a "default" entry; without one, the !!
            // throws NullPointerException and initialize fails.
            _iconService = IconService(applicationContext, settings.apiUrlConfig["default"]!!)
            _monitoringService = MonitoringService(webViewInterface!!)
            _importExportService = ImportExportService(webViewInterface!!)
            _validationService = ValidationService(webViewInterface!!)
            _storageService = StorageService(webViewInterface!!)
            // Filters console output by level and then by prefix. For example, a TIP message
            // "[MEASURE] sync 40ms" is forwarded to the debug listener, while a LOG-level message
            // with the same text is ignored.
            webViewInterface!!.setConsoleMessageListener { consoleMessage ->
                val messageCopy = consoleMessage.message()
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.TIP) {
                    if (messageCopy.startsWith("[MEASURE]")) {
                        onDebugLogListener?.invoke(messageCopy)
                    }
                }
            }
            _accountService = AccountService(webViewInterface!!)
            // Each document service pairs its model's serializer with a type-name string, and the
            // fourteen calls below differ only in those two arguments.
            _addressService = DocumentService(webViewInterface!!, Address.serializer(), "Address")
            _bankAccountService = DocumentService(webViewInterface!!, BankAccount.serializer(), "BankAccount")
            _basicInfoService = DocumentService(webViewInterface!!, BasicInfo.serializer(), "BasicInfo")
            _creditCardService = DocumentService(webViewInterface!!, CreditCard.serializer(), "CreditCard")
            _driverLicenseService = DocumentService(webViewInterface!!, DriverLicense.serializer(), "DriverLicense")
            _emailService = DocumentService(webViewInterface!!, Email.serializer(), "Email")
            _healthInsuranceService = DocumentService(webViewInterface!!, HealthInsurance.serializer(), "HealthInsurance")
            _passportService = DocumentService(webViewInterface!!, Passport.serializer(), "Passport")
            _phoneService = DocumentService(webViewInterface!!, Phone.serializer(), "Phone")
            _socialSecurityNumberService = DocumentService(webViewInterface!!, SocialSecurityNumber.serializer(), "SocialSecurityNumber")
            _usernameService = DocumentService(webViewInterface!!, Username.serializer(), "Username")
            _nationalIdService = DocumentService(webViewInterface!!, NationalId.serializer(), "NationalId")
            _identityService = DocumentService(webViewInterface!!, Identity.serializer(), "Identity")
            _noteService = DocumentService(webViewInterface!!, Note.serializer(), "Note")
        }

        _documentService = GenericDocumentService(webViewInterface!!)

        // With encodeDefaults set, properties still at their default values are written into the
        // JSON; without it, kotlinx.serialization leaves them out of the output.
        val format = Json { encodeDefaults = true }
        val serializedObject =
            format.encodeToString(
                PasswordManagerSDKSettings.serializer(),
                settings
            )

        // The settings JSON is embedded directly as an object literal in the script passed to
        // window.SPSDK.default.initialize.
        webViewInterface!!.continuationPromiseResolver.createContinuation(
            "window.SPSDK.default.initialize($serializedObject)"
        )
        isInitialized = true
    }

    /**
     * Derives the major version from the WebView package's versionName. For example,
     * "121.0.6167.178" gives 121 and returns true, any "122." version returns false, and
     * "94.0.4606.61" gives 94, which is below 95, so it returns false.
     */
    override suspend fun isWebViewVersionSupported(): Boolean = withContext(Dispatchers.Main) {
        // The method returns false when no WebView package is installed or its versionName is
        // null.
        val webViewPackage = WebViewCompat.getCurrentWebViewPackage(applicationContext) ?: return@withContext false

        val versionStr = webViewPackage.versionName ?: return@withContext false
        // toInt throws NumberFormatException if the text before the first dot is not a plain
        // integer.
        val versionNumber = versionStr.split(".")[0].toInt()

        if (versionNumber == 122) {
            return@withContext false
        }
        versionNumber >= 95
    }

    /**
     * Encodes the settings the same way initialize does, so properties left at their defaults are
     * also sent. The !! throws NullPointerException if initialize has not yet created the bridge.
     */
    override suspend fun setConfig(servicesConfig: PasswordManagerSDKSettings) {
        val format = Json { encodeDefaults = true }
        val serializedObject =
            format.encodeToString(
                PasswordManagerSDKSettings.serializer(),
                servicesConfig
            )

        webViewInterface!!.continuationPromiseResolver.createContinuation(
            "window.SPSDK.default.setConfig($serializedObject)"
        )
    }

    /**
     * Replaces any earlier listener, because only one debug listener is held at a time.
     */
    override fun setOnDebugLogListener(debugListener: (log: String) -> Unit) {
        this.onDebugLogListener = debugListener
    }

    /**
     * The region string is spliced into the script as-is, without quotes, so it must already be
     * valid script text for an argument. The !! throws NullPointerException before the bridge
     * exists.
     */
    override suspend fun setRegion(region: String) {
        this.webViewInterface!!.continuationPromiseResolver.createContinuation(
            "window.SPSDK.default.setRegion(${region})", true
        )
    }

    companion object {
        /**
         * Declared on the companion object so it works without an SDK instance or initialization.
         * It clears the local-storage preferences first and then every database that StorageDriver
         * manages.
         */
        fun clearStorage(context: Context) {
            LocalStorageSharedPreferences.clearPreferences(context)
            StorageDriver.clearAllDatabases(context)
        }
    }
}
