package app.vault5

import android.net.Uri
import com.peltara.sdkdatavaultsecurity.internal.renritia.BreachAlertManagerImpl
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat
import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetBreachGuidDetailError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordGeneratorOptions
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import com.peltara.shaded.slf4j.Logger
import altefen.init.InitCallback
import altefen.init.AlteFenInitializer
import app.altefen.VaultUserAccountUtilities
import app.altefen.VaultUserAccountImpl
import app.altefen.AlteFenSecurityUtilitiesImpl
import app.altefen.VaultOperationResult
import app.renvoro.VaultCallback
import app.renvoro.SdkAlteFenCreator
import app.deletevault.DeleteCallback
import app.deletevault.AlteFenDeleter
import app.vault.unlock.UnlockCallbacks
import app.vault.unlock.AlteFenUnlockImpl
import personalprofile2.PersonalDocumentHandler
import personalprofile2.PersonalProfileManagerImpl
import vault.importexport.ImportExportCallbacks
import vault.importexport.VaultDataImporterExporterImpl
import vault.importexport.UnlockCallback
import renritia.BreachAlertManager
import app.evrato.VaultCreateCallback
import app.evrato.VaultDeleteCallback
import app.evrato.VaultEvents.VaultInitialisedCallback
import app.evrato.VaultStateListener
import selsabex.biometric.BiometricCallbacks.BiometricChangeObserver
import selsabex.biometric.BiometricCallbacks.BiometricUnlockCallback
import selsabex.biometric.BiometricCallbacks.UnlockStateListener
import evrato.adapter.webaccount.WebAccountCallbacks.ImportProvidersCallback
import evrato.adapter.webaccount.WebAccountCallbacks.PasswordGeneratorCallback
import evrato.adapter.webaccount.WebAccountCallbacks.PasswordScoreCallback
import evrato.adapter.webaccount.WebAccountCallbacks.ProviderListCallback
import evrato.adapter.webaccount.WebAccountCallbacks.WebAccountCallback
import vault.export.ExportCallbacks.AddOrUpdateMedicalIdCallback
import vault.export.ExportCallbacks.ExportCallback
import vault.export.ExportCallbacks.SecretsWipeObserver
import app.vault.api.DocumentCallbacks.CardCallback
import app.vault.api.DocumentCallbacks.CreditCardCallback
import app.vault.api.HealthInsuranceCallback
import app.vault.api.SsnCallback
import payment.PaymentCallbacks.BankAccountCallback
import payment.PaymentCallbacks.CredentialsCallback
import app.vault3.ContactCallbacks.EmailAddressCallback
import app.vault3.ContactCallbacks.MedicalIdCallback
import app.vault3.BasicInfoCallback
import app.vault3.EmailCallback
import callbacks.AlertListCallback
import callbacks.ArchiveBreachListener
import callbacks.BiometricRegistrationCallback
import callbacks.BreachDetailListener
import callbacks.BreachStatisticsListener
import callbacks.DeleteDocumentCallback
import callbacks.DocumentFetchCallback
import callbacks.DocumentTypeCallback
import callbacks.GetBreachesListener
import callbacks.InitializationCallback
import callbacks.StateChangedListener
import callbacks.VaultCallbackUi
import app.config2.ApplicationProvider
import concurrency.CoroutineJobs
import app.di.components.ServiceLocator
import com.peltara.shaded.slf4j.LoggerFactory
import util.SingletonHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.Date
import java.util.EnumSet
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Forwards each interface to the module that implements it, so callers see one object. Only
 * initialize, createVault and resetMasterPassword add their own steps around the forwarded call.
 */
class VaultFacade : InitCallback,
                             VaultCallback,
                             DeleteCallback,
                             UnlockCallbacks,
                             VaultUserAccountUtilities,
                             CallLogAllStateProvider,
                             PersonalDocumentHandler,
                             BreachAlertManager,
                             ImportExportCallbacks {
  private val accountModule: InitCallback
  private val vaultModule: VaultUserAccountUtilities
  private val securityModule: CallLogAllStateProvider
  private val breachAlertManager: BreachAlertManager
  private val passwordModule: VaultCallback
  private val biometricModule: DeleteCallback
  private val importModule: UnlockCallbacks
  private val documentModule: PersonalDocumentHandler
  private val generatorModule: ImportExportCallbacks

  /**
   * Every module gets the same application and the same coroutine context. They therefore share
   * one job, one thread pool and one uncaught-exception handler.
   */
  init {
    val application = ServiceLocator.get(ApplicationProvider::class.java).application()

    // The pool keeps 5 core threads. A SynchronousQueue holds no tasks, so each task goes straight
    // to a thread, and a new thread is started whenever all existing ones are busy. Threads beyond
    // the 5 core ones stop after 60 seconds idle.
    val context = CoroutineJobs.createJob() +
        ThreadPoolExecutor(5, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>())
            .asCoroutineDispatcher() +
        CoroutineExceptionHandler { _, throwable ->
          logger.error("EVRATO-DV received uncaught exception", throwable)
          // Exceptions added as suppressed to the main one would otherwise not appear in the log,
          // so each is logged on its own.
          throwable.suppressed.forEach {
            logger.error("EVRATO-DV found suppressed exception", it)
          }
        }

    // The initializer only reports through the callback wrapped in initialize. State such as
    // currentCallback is set there, not here.
    accountModule = AlteFenInitializer(application, context)

    passwordModule = SdkAlteFenCreator(application, context)
    biometricModule = AlteFenDeleter(application, context)
    importModule = AlteFenUnlockImpl(application, context)
    vaultModule = VaultUserAccountImpl(application, context)
    securityModule = AlteFenSecurityUtilitiesImpl(application, context)
    generatorModule = VaultDataImporterExporterImpl(application, context)
    documentModule = PersonalProfileManagerImpl(application, context)
    breachAlertManager = BreachAlertManagerImpl(application, context)
  }

  override suspend fun doesVaultExist(): Boolean {
    return vaultModule.doesVaultExist()
  }

  override suspend fun isVaultUnlocked(): Boolean {
    return vaultModule.isVaultUnlocked()
  }

  override suspend fun checkMasterPassword(
    masterPassword: String?
  ): Boolean {
    return vaultModule.checkMasterPassword(masterPassword)
  }

  override suspend fun fetchResult(value: String?): VaultOperationResult {
    return vaultModule.fetchResult(value)
  }

  override fun generatePassword(
    options: SdkDVSecurityPasswordGeneratorOptions?,
    callback: PasswordGeneratorCallback?
  ) {
    vaultModule.generatePassword(options, callback)
  }

  override fun getPasswordScore(
    password: String,
    callback: PasswordScoreCallback?
  ) {
    vaultModule.getPasswordScore(password, callback)
  }

  override fun lockVault() {
    vaultModule.lockVault()
  }

  override suspend fun isUserAuthenticated(): Boolean {
    return vaultModule.isUserAuthenticated()
  }

  override fun setMasterPassword(
    masterPassword: String,
    callback: AddOrUpdateMedicalIdCallback?
  ) {
    vaultModule.setMasterPassword(masterPassword, callback)
  }

  override fun setCallback(byteArrayQueryCallback: AlertListCallback?) {
    vaultModule.setCallback(byteArrayQueryCallback)
  }

  override fun setVaultState(callback: VaultInitialisedCallback?) {
    vaultModule.setVaultState(callback)
  }

  override fun registerListener(callback: VaultStateListener?) {
    vaultModule.registerListener(callback)
  }

  /**
   * Wraps the caller's callback so the facade can track initialization state and react to breach
   * pushes before or after the caller is told.
   */
  override fun initialize(
      arguments: Map<String, String>?,
    callback: InitializationCallback?
  ) {

    val initCallback = object : InitializationCallback {
      override fun onInitialized() {
        // Stores the wrapper, not the caller's callback. Code reading currentCallback therefore
        // also triggers the cache warm-up and fresh-detail fetch.
        currentCallback = this
        // Runs before the caller's onInitialized, so the breach cache warm-up has already been
        // requested when the caller hears of success.
        breachAlertManager.warmUpBreachAlertCache()
        callback?.onInitialized()
      }

      override fun onError(error: SdkDVSecurityError) {
        // A failed initialization clears any callback kept from an earlier success, so null means
        // "not initialized".
        currentCallback = null
        callback?.onError(error)
      }

      // The caller is told of the breach first. The fresh-detail fetch follows, and its outcome is
      // only logged, never passed to the caller.
      override fun onNewBreach(breachGuid: String) {
        logger.info("EVRATO-DV-Init onNewBreach received")
        callback?.onNewBreach(breachGuid)

        breachAlertManager.getFreshBreachDetail(breachGuid, object : BreachDetailListener {
          override fun onError(error: SdkDVSecurityGetBreachGuidDetailError) {
            logger.info("EVRATO-DV Unable to fetch fresh breach details")
          }

          override fun onSuccess(breachDetail: SdkDVSecurityBreachDetail) {
            logger.info("EVRATO-DV onNewBreach FreshDetail Success")
          }

        })
      }
    }

    accountModule.initialize(arguments, initCallback)
  }

  override fun onImport(
    provider: ImportProvider.ProviderCode,
    file: Uri?,
    format: ImportProvider.FormatType?,
    password: String?,
    callback: ProviderListCallback?
  ) {
    generatorModule.onImport(provider, file, format, password, callback)
  }

  override fun fetchImportProviders(callback: ImportProvidersCallback?) {
    generatorModule.fetchImportProviders(callback)
  }

  override fun onPasswordRejected(masterPassword: String, callback: UnlockStateListener?) {
    importModule.onPasswordRejected(masterPassword, callback)
  }

  override fun onBiometricUnlock(
    biometricInfo: SdkDVSecurityBiometricInfo?,
    callback: BiometricUnlockCallback?
  ) {
    importModule.onBiometricUnlock(biometricInfo, callback)
  }

  override fun onRetry(masterPassword: String, callback: UnlockCallback?) {
    importModule.onRetry(masterPassword, callback)
  }

  override fun quareTor(
    masterPassword: String,
    destinationFileUri: Uri,
    contentType: ExportDataFormat,
    customHeader: String?,
    callback: ExportCallback?
  ) {
    generatorModule.quareTor(masterPassword, destinationFileUri, contentType, customHeader, callback)
  }

  override fun createVault2(masterPassword: String, callback: VaultCreateCallback?) {
    passwordModule.createVault2(masterPassword, callback)
  }

  override fun saveMedicalId(
    addressLine1: String,
    lastName: String?,
    dob: String?,
    gender: String?,
    bloodType: String?,
    height: String?,
    weight: String?,
    address: String?,
    callback: MedicalIdCallback?
  ) {
    documentModule.saveMedicalId(addressLine1, lastName, dob, gender, bloodType, height, weight,
        address, callback)
  }

  override fun saveEmailAddress(
    phoneNumber: String,
    countryCode: String,
    description: String?,
    lastModified: String?,
    deleted: Boolean,
    recordId: String?,
    callback: EmailAddressCallback?
  ) {
    documentModule.saveEmailAddress(phoneNumber, countryCode, description, lastModified, deleted,
        recordId, callback)
  }

  override fun saveBankAccount(
    accountNumber: String,
    bic: String?,
    name: String?,
    holderName: String?,
    callback: BankAccountCallback?
  ) {
    documentModule.saveBankAccount(accountNumber, bic, name, holderName, callback)
  }

  override fun saveCredentials(
    cardHolderName: String,
    cardNumber: String,
    issuer: String?,
    expiryMonth: String,
    expiryYear: String,
    address: String?,
    cvv: String?,
    pin: String?,
    callback: CredentialsCallback?
  ) {
    documentModule.saveCredentials(cardHolderName, cardNumber, issuer, expiryMonth, expiryYear,
        address, cvv, pin, callback)
  }

  override fun saveDriverLicense(
    driverLicenseNumber: String,
    classCode: String?,
    stateCountryCode: String?,
    expiryDate: Date?,
    restrictions: String?,
    organDonor: Boolean,
    internationalLicense: String?,
    callback: CardCallback?
  ) {
    documentModule.saveDriverLicense(
        driverLicenseNumber, classCode, stateCountryCode, expiryDate,
        restrictions, organDonor, internationalLicense, callback
    )
  }

  override fun savePassport(
    passportNumber: String,
    countryCode: String,
    dateOfIssue: Date?,
    expiryDate: Date?,
    middleNames: String?,
    additionalName: Boolean,
    gender: String?,
    callback: CreditCardCallback?
  ) {
    documentModule.savePassport(passportNumber, countryCode, dateOfIssue, expiryDate,
        middleNames, additionalName, gender, callback)
  }

  override fun saveSsn(
    url: String,
    username: String,
    issueDate: String?,
    expiryDate: String?,
    permanentResident: Boolean,
    residentCardNumber: String?,
    dob: String?,
    dateOfIssue: Date?,
    callback: WebAccountCallback?
  ) {
    documentModule.saveSsn(url, username, issueDate, expiryDate, permanentResident,
        residentCardNumber, dob, dateOfIssue, callback)
  }

  override fun saveSsnCallback(ssn: String, message: String?, callback: SsnCallback?) {
    documentModule.saveSsnCallback(ssn, message, callback)
  }

  override fun saveUserAccount(
    emailAddress: String,
    issuer: String?,
    taxResident: Boolean,
    issueDate: String?,
    callback: EmailCallback?
  ) {
    documentModule.saveUserAccount(emailAddress, issuer, taxResident, issueDate, callback)
  }

  override fun setDocumentTypes(
    documentTypes: EnumSet<SdkDVSecurityPersonalDocumentType>,
    callback: DocumentTypeCallback?
  ) {
    documentModule.setDocumentTypes(documentTypes, callback)
  }

  override fun saveEmail(
    recipient: String?,
    lastName: String,
    response: String?,
    callback: BasicInfoCallback?
  ) {
    documentModule.saveEmail(recipient, lastName, response, callback)
  }

  override fun saveAddress(
    medicalId: String,
    postalCode: String?,
    addressLine1: String?,
    isPermanentAddress: Boolean,
    addressLine2: String?,
    callback: HealthInsuranceCallback?
  ) {
    documentModule.saveAddress(medicalId, postalCode, addressLine1, isPermanentAddress,
        addressLine2, callback)
  }

  override fun fetchDocument(
    documentType: SdkDVSecurityPersonalDocumentType,
    documentId: String,
    callback: DocumentFetchCallback?
  ) {
    documentModule.fetchDocument(documentType, documentId, callback)
  }

  override fun deleteDocument(
    documentType: SdkDVSecurityPersonalDocumentType,
    documentId: String,
    callback: DeleteDocumentCallback?
  ) {
    documentModule.deleteDocument(documentType, documentId, callback)
  }

  override fun getBreachSummary(
    breachAlertListener: EnumSet<SdkDVSecurityUserInfoType?>?,
    callback: GetBreachesListener?
  ) {
    breachAlertManager.getBreachSummary(null, callback)
  }

  override fun getBreachDetail(breachGuid: String, callback: BreachDetailListener?) {
    breachAlertManager.getBreachDetail(breachGuid, callback)
  }

  override fun archiveBreach(breachGuidList: MutableList<String>?, callback: ArchiveBreachListener?) {
    breachAlertManager.archiveBreach(breachGuidList, callback)
  }

  override fun wipeBreachCache() {
    breachAlertManager.wipeBreachCache()
  }

  override fun getFreshBreachDetail(breachGuid: String, callback: BreachDetailListener?) {
    breachAlertManager.getFreshBreachDetail(breachGuid, callback)
  }

  override fun warmUpBreachAlertCache() {
    breachAlertManager.warmUpBreachAlertCache()
  }

  override fun getBreachAlertStatistics(
    enterpriseGuid: String,
    lastedDays: Long,
    callback: BreachStatisticsListener?
  ) {
    breachAlertManager.getBreachAlertStatistics(enterpriseGuid, lastedDays, callback)
  }

  override fun registerBiometrics(
    masterPassword: String,
    biometricInfo: SdkDVSecurityBiometricInfo,
    callback: BiometricRegistrationCallback?
  ) {
    securityModule.registerBiometrics(masterPassword, biometricInfo, callback)
  }

  override suspend fun retrieveMasterPassword(biometricInfo: SdkDVSecurityBiometricInfo?): VaultResult {
    return securityModule.retrieveMasterPassword(biometricInfo)
  }

  override fun allowDeletion() {
    securityModule.allowDeletion()
  }

  override fun observeBiometricChanges(callback: BiometricChangeObserver?) {
    securityModule.observeBiometricChanges(callback)
  }

  override fun removeRegisteredBiometrics(callback: SecretsWipeObserver?) {
    securityModule.removeRegisteredBiometrics(callback)
  }

  override fun onDeleteResult(callback: VaultDeleteCallback?) {
    biometricModule.onDeleteResult(callback)
  }

  override fun createVault(
    oldMasterPassword: String,
    newMasterPassword: String,
    callback: VaultCallbackUi?
  ) {
    // On success, allowDeletion runs before the caller's onSuccess, so deletion is already allowed
    // when the caller sees the recovery key. Errors pass through unchanged.
    val callbackUi: VaultCallbackUi = object : VaultCallbackUi {
      override fun onSuccess(recoveryKey: String) {
        allowDeletion()
        callback?.onSuccess(recoveryKey)
      }

      override fun onError(error: SdkDVSecurityError) {
        callback?.onError(error)
      }
    }
    vaultModule.createVault(oldMasterPassword, newMasterPassword, callbackUi)
  }

  override fun resetMasterPassword(
    recoveryKey: String,
    newMasterPassword: String,
    callback: VaultCallbackUi?
  ) {
    // Same wrapping as createVault: allowDeletion runs before the caller's onSuccess, and errors
    // are forwarded as they are.
    val callbackUi: VaultCallbackUi = object : VaultCallbackUi {
      override fun onSuccess(recoveryKey: String) {
        allowDeletion()
        callback?.onSuccess(recoveryKey)
      }

      override fun onError(error: SdkDVSecurityError) {
        callback?.onError(error)
      }
    }
    vaultModule.resetMasterPassword(recoveryKey, newMasterPassword, callbackUi)
  }

  override suspend fun isVaultCreated(): Boolean {
    return vaultModule.isVaultCreated()
  }

  override fun onStateChanged(changedListener: StateChangedListener?) {
    importModule.onStateChanged(changedListener)
  }

  /**
   * The creator is passed to SingletonHolder, which decides when it is called.
   */
  class VaultHolder(creator: () -> VaultFacade) : SingletonHolder<VaultFacade>(creator) {
    // Returns the shared instance after locking its vault
    fun createVault1(): VaultFacade {
      // The vault is locked on every call, even when the instance already existed. Callers never
      // receive it in an unlocked state from here.
      val vaultFacade = getInstance()
      vaultFacade.lockVault()
      return vaultFacade
    }
  }

  companion object {
    /**
     * VaultFacadeFactory is the creator, so the shared instance is built with the application from
     * ServiceLocator. ApplicationProvider must be registered before first use.
     */
    val holder = VaultHolder(VaultFacadeFactory)

    // Set once initialization succeeds, cleared when it fails
    var currentCallback: InitializationCallback? = null
    private val logger: Logger = LoggerFactory.getLogger(
      VaultFacade::class.java.name
    )
  }
}
