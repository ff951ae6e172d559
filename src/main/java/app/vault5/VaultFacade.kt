/*
 * Presents one object that implements nine vault interfaces by holding one module per interface
 * and passing each call on to the module of that type. The constructor builds all nine modules
 * over the same application and one coroutine context, so they share a supervisor job, a thread
 * pool that can grow without limit, and an exception handler that logs. Three methods add
 * behaviour before forwarding. initialize wraps the caller's listener so that it records the
 * wrapper in currentCallback, warms the breach cache and fetches fresh details on each new breach.
 * createVault and unlockVault wipe the stored secrets before they report success. The companion
 * keeps one facade in VaultHolder, built by VaultFacadeFactory.
 */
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
import app.altefen.VaultErrorCode
import app.altefen.VaultUserAccountUtilities
import app.altefen.VaultUserAccountImpl
import app.altefen.AlteFenSecurityUtilitiesImpl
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
import renritia.BreachService
import app.evrato.VaultInitialisedCallback
import app.evrato.VaultStateListener
import app.vault.callbacks.AddOrUpdateAddressCallback
import app.vault.callbacks.AddOrUpdateBankAccountCallback
import app.vault.callbacks.AddOrUpdateCreditOrDebitCardCallback
import app.vault.callbacks.AddOrUpdateDriverLicenseNumberCallback
import app.vault.callbacks.AddOrUpdateEmailAddressCallback
import app.vault.callbacks.AddOrUpdateMedicalIdCallback
import app.vault.callbacks.AddOrUpdatePassportNumberCallback
import app.vault.callbacks.AddOrUpdatePersonalIdentityCallback
import app.vault.callbacks.AddOrUpdatePhoneNumberCallback
import app.vault.callbacks.AddOrUpdateSsnCallback
import app.vault.callbacks.AddOrUpdateWebAccountAndPasswordCallback
import app.vault.callbacks.DocumentDetailCallback
import app.vault.callbacks.DocumentsByTypeCallback
import app.vault.callbacks.RemoveDocumentCallback
import app.vaultlisteners.CreateVaultListener
import app.vaultlisteners.DeleteVaultListener
import app.vaultlisteners.IsVaultUnlockedListener
import callbacks.BiometricRegistrationCallback
import callbacks.GeneratePasswordCallback
import callbacks.ImportCallback
import callbacks.LockCallback
import callbacks.PasswordScoreCallback
import callbacks.ProvidersCallback
import callbacks.UnlockCallback
import callbacks.VaultCallback as ChangeMasterPasswordCallback
import dvsecurity.DoesVaultExistListener
import evrato.adapter.webaccount.SetMasterPasswordCallback
import listener.ArchiveBreachListener
import listener.BreachDetailListener
import listener.BreachStatisticsListener
import listener.GetBreachesListener
import sdkcallback.DataVaultInitListener
import selsabex.biometric.BiometricChangeObserver
import vault.export.ExportCallback
import vault.export.SecretsWipeObserver
import app.config2.ApplicationProvider
import app.di.components.ServiceLocator
import com.peltara.shaded.slf4j.LoggerFactory
import util.SingletonHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.Date
import java.util.EnumSet
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * VaultCallback here is app.renvoro.VaultCallback, the interface behind createVault2. The
 * callbacks.VaultCallback used by createVault and unlockVault is imported under the alias
 * ChangeMasterPasswordCallback, so keep the two apart when editing imports.
 */
class VaultFacade : InitCallback,
                             VaultCallback,
                             DeleteCallback,
                             UnlockCallbacks,
                             VaultUserAccountUtilities,
                             BiometricSecurityClient,
                             PersonalDocumentHandler,
                             BreachService,
                             ImportExportCallbacks {
  /**
   * Serves only initialize, and receives the wrapping listener built there, never the caller's
   * listener directly.
   */
  private val accountModule: InitCallback
  /**
   * Serves most account calls, including the createVault and unlockVault calls that are wrapped
   * further down.
   */
  private val vaultModule: VaultUserAccountUtilities
  /**
   * Serves biometric registration, master password retrieval and wipeSecrets, which the
   * password-change wrappers also reach.
   */
  private val securityModule: BiometricSecurityClient
  /**
   * Called by the breach methods below and also from inside initialize, for the cache warm-up and
   * for fresh breach details.
   */
  private val breachAlertManager: BreachService
  /**
   * Field names do not match the interfaces. passwordModule serves createVault2, biometricModule
   * serves onDeleteResult, importModule serves the unlock and lock-state calls, and
   * generatorModule serves import and export. Check the type, not the name, when routing a call.
   */
  private val passwordModule: VaultCallback
  private val biometricModule: DeleteCallback
  private val importModule: UnlockCallbacks
  private val documentModule: PersonalDocumentHandler
  private val generatorModule: ImportExportCallbacks

  init {
    // The application is looked up once, at construction and before any module is built, and the
    // same object is handed to each module.
    val application = ServiceLocator.get(ApplicationProvider::class.java).application()

    // One CoroutineContext is shared by every module built below, and SupervisorJob keeps one
    // failed child coroutine from cancelling the others. The pool keeps 5 core threads and can
    // grow without limit. A SynchronousQueue holds no tasks, so each dispatch either takes an idle
    // thread or starts a new one, and threads beyond the five end after 60 idle seconds.
    val context = SupervisorJob() +
        ThreadPoolExecutor(5, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>())
            .asCoroutineDispatcher() +
        CoroutineExceptionHandler { _, throwable ->
          logger.error("EVRATO-DV received uncaught exception", throwable)
          // Exceptions suppressed under the main one are logged one by one, so they are not lost
          // behind the first.
          throwable.suppressed.forEach {
            logger.error("EVRATO-DV found suppressed exception", it)
          }
        }

    // No module receives another module, so the order of these constructions carries no
    // dependency.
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

  /**
   * A null result passes through unchanged, because the facade adds no default.
   */
  override suspend fun doesVaultExist(): Boolean? {
    return vaultModule.doesVaultExist()
  }

  override suspend fun isVaultUnlocked(): Boolean? {
    return vaultModule.isVaultUnlocked()
  }

  /**
   * This is the callback form of the suspend isVaultUnlocked above, and both forms reach
   * vaultModule.
   */
  override fun isVaultUnlocked(listener: IsVaultUnlockedListener) {
    vaultModule.isVaultUnlocked(listener)
  }

  override suspend fun checkMasterPassword(masterPassword: String): Boolean? {
    return vaultModule.checkMasterPassword(masterPassword)
  }

  override suspend fun findEntry(masterPassword: String?): VaultErrorCode {
    return vaultModule.findEntry(masterPassword)
  }

  override fun generatePassword(
    options: SdkDVSecurityPasswordGeneratorOptions,
    callback: GeneratePasswordCallback
  ) {
    vaultModule.generatePassword(options, callback)
  }

  override fun getPasswordScore(
    password: String,
    callback: PasswordScoreCallback
  ) {
    vaultModule.getPasswordScore(password, callback)
  }

  /**
   * Also invoked by VaultHolder.createVault1 each time it hands out the instance.
   */
  override fun lockVault() {
    vaultModule.lockVault()
  }

  override suspend fun isUserAuthenticated(): Boolean? {
    return vaultModule.isUserAuthenticated()
  }

  override fun setMasterPassword(
    masterPassword: String,
    callback: SetMasterPasswordCallback
  ) {
    vaultModule.setMasterPassword(masterPassword, callback)
  }

  override fun setCallback(callback: DoesVaultExistListener) {
    vaultModule.setCallback(callback)
  }

  override fun setVaultState(callback: VaultInitialisedCallback) {
    vaultModule.setVaultState(callback)
  }

  override fun registerListener(listener: VaultStateListener) {
    vaultModule.registerListener(listener)
  }

  /**
   * Either argument may be null. With a null callback the wrapper still records currentCallback,
   * warms the cache and fetches fresh breach details, but notifies no one.
   */
  override fun initialize(
      arguments: Map<String, String>?,
    callback: DataVaultInitListener?
  ) {

    // The wrapper is what accountModule reports to, so each outcome passes through here before the
    // caller hears of it.
    val initCallback = object : DataVaultInitListener {
      override fun onVaultInitialized() {
        // currentCallback holds this wrapper rather than the caller's listener, so anything that
        // calls it goes through the same forwarding and fresh-detail fetch.
        currentCallback = this
        // Runs before the caller's onVaultInitialized, so the breach cache warm-up has already
        // been requested when the caller hears of success.
        breachAlertManager.warmUpBreachAlertCache()
        callback?.onVaultInitialized()
      }

      override fun onVaultInitError(error: SdkDVSecurityError) {
        // Clearing the field here means it is non-null only after a success that no later failure
        // has followed.
        currentCallback = null
        callback?.onVaultInitError(error)
      }

      override fun onNewBreach(breachGuid: String) {
        logger.info("EVRATO-DV-Init onNewBreach received")
        callback?.onNewBreach(breachGuid)

        // The fresh-detail request only logs its outcome. The detail and any error never reach the
        // caller, who was already told of the breach on the line above.
        breachAlertManager.getFreshBreachDetail(breachGuid, object : BreachDetailListener {
          override fun onError(error: SdkDVSecurityGetBreachGuidDetailError) {
            logger.info("EVRATO-DV Unable to fetch fresh breach details")
          }

          override fun onSuccess(details: SdkDVSecurityBreachDetail) {
            logger.info("EVRATO-DV onNewBreach FreshDetail Success")
          }

        })
      }
    }

    // accountModule gets the wrapper, not the caller's callback. Handing it the raw callback would
    // skip the warm-up, the currentCallback bookkeeping and the fresh-detail fetch.
    accountModule.initialize(arguments, initCallback)
  }

  /**
   * The file uri and password pass on unchecked, and any validation lies with generatorModule.
   */
  override fun onImport(
    provider: ImportProvider.ProviderCode,
    uri: Uri,
    format: ImportProvider.FormatType,
    password: String,
    callback: ImportCallback
  ) {
    generatorModule.onImport(provider, uri, format, password, callback)
  }

  override fun onImportResult(callback: ProvidersCallback) {
    generatorModule.onImportResult(callback)
  }

  /**
   * Unlock calls go to importModule with the caller's UnlockCallback passed straight through.
   */
  override fun onPasswordRejected(masterPassword: String, callback: UnlockCallback) {
    importModule.onPasswordRejected(masterPassword, callback)
  }

  override fun onBiometricUnlock(
    biometricInfo: SdkDVSecurityBiometricInfo,
    callback: UnlockCallback
  ) {
    importModule.onBiometricUnlock(biometricInfo, callback)
  }

  override fun onRetry(masterPassword: String, callback: UnlockCallback) {
    importModule.onRetry(masterPassword, callback)
  }

  /**
   * customHeader may be null and is forwarded as it is.
   */
  override fun onExport(
    masterPassword: String,
    destinationFileUri: Uri,
    contentType: ExportDataFormat,
    customHeader: String?,
    callback: ExportCallback
  ) {
    generatorModule.onExport(masterPassword, destinationFileUri, contentType, customHeader, callback)
  }

  /**
   * The caller's listener goes to passwordModule unwrapped, unlike createVault below, so no
   * secrets are wiped on this path.
   */
  override fun createVault2(masterPassword: String, callback: CreateVaultListener) {
    passwordModule.createVault2(masterPassword, callback)
  }

  /**
   * Each addOrUpdate method forwards every field unchanged to documentModule. documentId is
   * nullable throughout, and how null is treated is left to that module.
   */
  override fun addOrUpdateAddress(
    documentId: String?, addressLine1: String, addressLine2: String, city: String, state: String,
    country: String, postalCode: String, label: String, callback: AddOrUpdateAddressCallback
  ) {
    documentModule.addOrUpdateAddress(documentId, addressLine1, addressLine2, city, state, country, postalCode, label, callback)
  }

  override fun addOrUpdateBankAccount(
    documentId: String?, accountNumber: String, routingInfo: String, label: String, callback: AddOrUpdateBankAccountCallback
  ) {
    documentModule.addOrUpdateBankAccount(documentId, accountNumber, routingInfo, label, callback)
  }

  override fun addOrUpdateCreditOrDebitCard(
    documentId: String?, cardHolderName: String, cardNumber: String, securityCode: String, expiryMonth: String,
    expiryYear: String, pin: String, label: String, callback: AddOrUpdateCreditOrDebitCardCallback
  ) {
    documentModule.addOrUpdateCreditOrDebitCard(documentId, cardHolderName, cardNumber, securityCode, expiryMonth, expiryYear, pin, label, callback)
  }

  override fun addOrUpdateDriverLicenseNumber(
    documentId: String?, stateCode: String, licenseHolderName: String, licenseNumber: String, expiryDate: Date?,
    isDefault: Boolean, label: String?, callback: AddOrUpdateDriverLicenseNumberCallback
  ) {
    documentModule.addOrUpdateDriverLicenseNumber(documentId, stateCode, licenseHolderName, licenseNumber, expiryDate, isDefault, label, callback)
  }

  override fun addOrUpdateEmailAddress(
    documentId: String?, emailAddress: String, isDefault: Boolean, displayName: String?, callback: AddOrUpdateEmailAddressCallback
  ) {
    documentModule.addOrUpdateEmailAddress(documentId, emailAddress, isDefault, displayName, callback)
  }

  override fun addOrUpdateMedicalId(
    documentId: String?, medicalRecordNumber: String, medicalRecordType: String, isPrimary: Boolean, country: String,
    callback: AddOrUpdateMedicalIdCallback
  ) {
    documentModule.addOrUpdateMedicalId(documentId, medicalRecordNumber, medicalRecordType, isPrimary, country, callback)
  }

  override fun addOrUpdatePassportNumber(
    documentId: String?, firstName: String, lastName: String, issueDate: Date?, expiryDate: Date?, isPrimary: Boolean,
    country: String?, callback: AddOrUpdatePassportNumberCallback
  ) {
    documentModule.addOrUpdatePassportNumber(documentId, firstName, lastName, issueDate, expiryDate, isPrimary, country, callback)
  }

  override fun addOrUpdatePersonalIdentity(
    documentId: String?, firstName: String?, lastName: String, callback: AddOrUpdatePersonalIdentityCallback
  ) {
    documentModule.addOrUpdatePersonalIdentity(documentId, firstName, lastName, callback)
  }

  override fun addOrUpdatePhoneNumber(
    documentId: String?, phoneNumber: String, countryCode: String, label: String?, isPrimary: Boolean, note: String?,
    callback: AddOrUpdatePhoneNumberCallback
  ) {
    documentModule.addOrUpdatePhoneNumber(documentId, phoneNumber, countryCode, label, isPrimary, note, callback)
  }

  override fun addOrUpdateSsn(documentId: String?, ssn: String, callback: AddOrUpdateSsnCallback) {
    documentModule.addOrUpdateSsn(documentId, ssn, callback)
  }

  override fun addOrUpdateWebAccountAndPassword(
    documentId: String?, username: String?, password: String?, website: String?, notes: String?, skipValidation: Boolean,
    tags: String?, updatedAt: Date?, callback: AddOrUpdateWebAccountAndPasswordCallback
  ) {
    documentModule.addOrUpdateWebAccountAndPassword(documentId, username, password, website, notes, skipValidation, tags, updatedAt, callback)
  }

  /**
   * The EnumSet is passed through as given, and any filtering by type happens in documentModule.
   */
  override fun getPersonalDocuments(
    documentTypes: EnumSet<SdkDVSecurityPersonalDocumentType>,
    callback: DocumentsByTypeCallback
  ) {
    documentModule.getPersonalDocuments(documentTypes, callback)
  }

  override fun getPersonalDocumentDetail(
    documentType: SdkDVSecurityPersonalDocumentType,
    documentId: String,
    callback: DocumentDetailCallback
  ) {
    documentModule.getPersonalDocumentDetail(documentType, documentId, callback)
  }

  override fun removePersonalDocument(
    documentType: SdkDVSecurityPersonalDocumentType,
    documentId: String,
    callback: RemoveDocumentCallback
  ) {
    documentModule.removePersonalDocument(documentType, documentId, callback)
  }

  /**
   * userInfoTypes may be null and is forwarded as it is.
   */
  override fun getBreachSummary(
    userInfoTypes: EnumSet<SdkDVSecurityUserInfoType>?,
    breachListener: GetBreachesListener
  ) {
    breachAlertManager.getBreachSummary(userInfoTypes, breachListener)
  }

  override fun getBreachDetail(guid: String, listener: BreachDetailListener) {
    breachAlertManager.getBreachDetail(guid, listener)
  }

  /**
   * This method passes the caller's list itself and makes no copy of it.
   */
  override fun archiveBreach(guidList: MutableList<String>, listener: ArchiveBreachListener) {
    breachAlertManager.archiveBreach(guidList, listener)
  }

  override fun wipeBreachCache() {
    breachAlertManager.wipeBreachCache()
  }

  /**
   * This is the same request that the initialize wrapper issues on each new breach.
   */
  override fun getFreshBreachDetail(guid: String, listener: BreachDetailListener) {
    breachAlertManager.getFreshBreachDetail(guid, listener)
  }

  /**
   * The initialize wrapper makes this same call after each successful initialization.
   */
  override fun warmUpBreachAlertCache() {
    breachAlertManager.warmUpBreachAlertCache()
  }

  override fun getBreachAlertStatistics(
    cacheKey: String,
    level: Long,
    listener: BreachStatisticsListener
  ) {
    breachAlertManager.getBreachAlertStatistics(cacheKey, level, listener)
  }

  override fun registerBiometrics(
    masterPassword: String,
    biometricInfo: SdkDVSecurityBiometricInfo,
    callback: BiometricRegistrationCallback
  ) {
    securityModule.registerBiometrics(masterPassword, biometricInfo, callback)
  }

  /**
   * Callers branch on the VaultResult returned: SuccessResult carries the master password and
   * FailureResult carries the error.
   */
  override suspend fun retrieveMasterPassword(biometricInfo: SdkDVSecurityBiometricInfo): VaultResult {
    return securityModule.retrieveMasterPassword(biometricInfo)
  }

  /**
   * Also run by the success paths of createVault and unlockVault, which go through this method
   * rather than calling securityModule directly.
   */
  override fun wipeSecrets() {
    securityModule.wipeSecrets()
  }

  override fun observeBiometricChanges(callback: BiometricChangeObserver) {
    securityModule.observeBiometricChanges(callback)
  }

  override fun removeRegisteredBiometrics(callback: SecretsWipeObserver) {
    securityModule.removeRegisteredBiometrics(callback)
  }

  /**
   * Deletion results come from biometricModule, which is the AlteFenDeleter built in init.
   */
  override fun onDeleteResult(callback: DeleteVaultListener) {
    biometricModule.onDeleteResult(callback)
  }

  /**
   * Changes the master password. On success, wipeSecrets runs before the caller's onSuccess, so
   * the master password stored for biometric unlock is already gone when the caller sees the
   * recovery key. Errors pass through unchanged.
   */
  override fun createVault(
    oldMasterPassword: String,
    newMasterPassword: String,
    callback: ChangeMasterPasswordCallback
  ) {
    val callbackUi: ChangeMasterPasswordCallback = object : ChangeMasterPasswordCallback {
      override fun onSuccess(recoveryKey: String) {
        // If wipeSecrets throws, callback.onSuccess is never reached and the recovery key is not
        // delivered.
        wipeSecrets()
        callback.onSuccess(recoveryKey)
      }

      override fun onError(error: SdkDVSecurityError) {
        callback.onError(error)
      }
    }
    // The wrapper, not the caller's callback, goes to vaultModule, so every success passes through
    // the wipe.
    vaultModule.createVault(oldMasterPassword, newMasterPassword, callbackUi)
  }

  /**
   * Resets the master password with the recovery key, wrapped like createVault: wipeSecrets runs
   * before the caller's onSuccess, and errors are forwarded as they are.
   */
  override fun unlockVault(
    recoveryKey: String,
    newMasterPassword: String,
    callback: ChangeMasterPasswordCallback
  ) {
    val callbackUi: ChangeMasterPasswordCallback = object : ChangeMasterPasswordCallback {
      // This parameter shadows the outer recoveryKey. The value handed to the caller is whatever
      // vaultModule reports, not the key the caller supplied.
      override fun onSuccess(recoveryKey: String) {
        wipeSecrets()
        callback.onSuccess(recoveryKey)
      }

      override fun onError(error: SdkDVSecurityError) {
        callback.onError(error)
      }
    }
    // Here the outer recoveryKey, the one the caller supplied, is what vaultModule receives.
    vaultModule.unlockVault(recoveryKey, newMasterPassword, callbackUi)
  }

  /**
   * Unlike doesVaultExist, this returns a non-null Boolean.
   */
  override suspend fun isVaultCreated(): Boolean {
    return vaultModule.isVaultCreated()
  }

  /**
   * Lock-state callbacks are also served by importModule.
   */
  override fun onStateChanged(lockCallback: LockCallback) {
    importModule.onStateChanged(lockCallback)
  }

  /**
   * Holds the facade that the creator lambda builds. The companion passes VaultFacadeFactory, so
   * the instance comes from VaultFacade().
   */
  class VaultHolder(creator: () -> VaultFacade) : SingletonHolder<VaultFacade>(creator) {
    // Returns the shared instance after locking its vault
    fun createVault1(): VaultFacade {
      // This resolves to the inherited SingletonHolder method on this holder, and the companion's
      // getInstance is shadowed inside this class.
      val vaultFacade = getInstance()
      // lockVault runs on every call, whether the instance is new or reused.
      vaultFacade.lockVault()
      return vaultFacade
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): VaultFacade = holder.getInstance()

    /**
     * Built from VaultFacadeFactory, whose invoke calls VaultFacade().
     */
    val holder = VaultHolder(VaultFacadeFactory)

    // Set once initialization succeeds, cleared when it fails
    var currentCallback: DataVaultInitListener? = null
    /**
     * Used by the coroutine exception handler and by the initialize wrapper of every instance.
     */
    private val logger: Logger = LoggerFactory.getLogger(
      VaultFacade::class.java.name
    )
  }
}
