/*
 * Moves a user's monitored personal items from a remote user-information endpoint into the local
 * document vault, until the store records the migration as completed. reset starts a run. It
 * checks an in-progress flag, the store's completed flag and network state. Then, in a coroutine,
 * it checks that the vault is unlocked, waits four seconds, gets the remote items through
 * getMigrationItems and fetchUserInformation, drops those whose guid the vault already monitors,
 * and passes each remaining item to a type-specific add method. The run ends by marking the store
 * completed and sending one analytics event with start and end times and any error message. The
 * parsed remote response is cached after the first successful fetch and reused by every later
 * caller.
 */
package app.pelnolio

import app.device2.ConnectivityHelper
import app.device2.DateFormatter
import app.evrato.AlteFenHelper
import app.evrato.VaultUnlockedResult
import app.breach4.SensitiveDataType
import app.update.AnalyticsHolder
import app.update.BackgroundEventData
import app.vault.api.DocumentResult
import app.vault.api.DocumentResult2
import app.vault.api.DriverLicenseItem
import app.vault.api.PassportItem
import app.vault.grouping.UserInfoGroups
import app.vault.grouping.UserInfoGrouper
import app.vault.grouping.UserInformation
import app.vault3.AddResult
import com.att.mobilesecurity.ui.my_identity.pelnolio.models.UserInformationResponse
import com.google.gson.Gson
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.RestClientProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.shaded.slf4j.Logger
import identity.data.DocumentStore
import java.net.HttpURLConnection
import java.util.Date
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pt0.c_2
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * All mutable state is the in-progress flag, the start time string and the cached response.
 * Background work runs in the coroutine scope passed in.
 */
class AssetsMigrationManagerImpl(
    private val restClientFactory: RestClientProvider,
    private val userInformationResponseParser : UserInfoGrouper,
    private val idProToPelnoLioStore : IdProToPelnoLioStore,
    private val alteFenHelper: AlteFenHelper,
    private val networkChecker: ConnectivityHelper,
    private val identityAndFinanceManager: DocumentStore,
    private val idPro2MigrationEvent: AnalyticsHolder,
    private val backgroundLauncher: CoroutineScope
) : PelnoLioGate {
    private val logger: Logger = LoggerFactory.getLogger(AssetsMigrationManagerImpl::class.java)

    /**
     * Guards against overlapping runs. Each early exit in reset and the end of the launched
     * coroutine set it back to false, so a path that skipped clearing it would block every later
     * run.
     */
    private val migrationInProgress = AtomicBoolean(false)
    /**
     * Set just before items are fetched and never cleared, so an event reports the latest run's
     * start. sendMigrationEvent uses the current time while it is still null.
     */
    private var processStartDatetime: String? = null

    /**
     * The helpers take the manager explicitly and read its fields and dependencies through it.
     */
    companion object {

        /**
         * Migrates only items whose guid is absent from the vault's monitored guids, then marks
         * the whole migration completed.
         */
        private suspend fun migrateItems(
            manager: AssetsMigrationManagerImpl,
            listOfIdPro2Items: ArrayList<UserInformation>,
            listOfExistingIdsInVault: ArrayList<String>
        ) {
            // Example: remote guids [a, b, c] and vault guids [b] give [a, c]. Two remote items
            // sharing a guid that the vault lacks are both kept.
            val filteredList = listOfIdPro2Items.filter {
                !listOfExistingIdsInVault.contains(it.guid)
            }
            manager.logger.info(
                "Vault-Migration Monitored items count = ${listOfIdPro2Items.size}, vault monitored count = ${listOfExistingIdsInVault.size}, Migration list count = ${filteredList.size}"
            )
            //Iterate through each item and migrate
            filteredList.forEach {
                // The add methods log failures without throwing, so one failed item does not stop
                // the loop.
                when (it.userInfoType) {
                    SensitiveDataType.EmailAddress -> {
                        manager.addEmailAddress(it)
                    }

                    SensitiveDataType.PhoneNumber -> {
                        manager.addPhoneNumber(it)
                    }

                    SensitiveDataType.MedicalInfo -> {
                        manager.addMedicalInfo(it)
                    }

                    SensitiveDataType.PassportInfo -> {
                        manager.addPassportNumber(it)
                    }

                    SensitiveDataType.DriversLicense -> {
                        manager.addDriverLicence(it)
                    }

                    else -> {
                        // Other types are not migrated
                    }
                }
            }
            // Reached even when some items failed, since those failures are only logged. An
            // exception thrown from the loop skips this, so the completed flag stays unset and a
            // later reset tries again.
            manager.idProToPelnoLioStore.markMigrationCompleted()
            manager.logger.info("Vault-Migration migration completed")
        }

        private suspend fun isVaultUnlocked(manager: AssetsMigrationManagerImpl): Boolean {
            // An Error result counts as locked, so the run stops instead of migrating.
            return when (val result = manager.alteFenHelper.isVaultUnlocked()) {
                is VaultUnlockedResult.Error -> false
                is VaultUnlockedResult.Success -> result.isVaultUnlocked
            }
        }

        /**
         * Gathers the monitoring guids of every vault document of the five migrated types, for
         * comparison with the remote guids.
         */
        private suspend fun collectMonitoredGuids(manager: AssetsMigrationManagerImpl): ArrayList<String> {
            val documentsResult = manager.identityAndFinanceManager.fetchByTypes(
                EnumSet.of(
                    SdkDVSecurityPersonalDocumentType.EMAIL,
                    SdkDVSecurityPersonalDocumentType.PHONE,
                    SdkDVSecurityPersonalDocumentType.MEDICAL_ID,
                    SdkDVSecurityPersonalDocumentType.PASSPORT,
                    SdkDVSecurityPersonalDocumentType.DRIVERS_LICENSE
                )
            )
            var monitoredGuids = ArrayList<String>()
            // Any non-Success result leaves the list empty, so every remote item is treated as
            // new.
            if (documentsResult is DocumentResult2.Success) {
                val emailProfileList = documentsResult.result.emailAddressProfileList ?: listOf()
                val phoneNumberProfileList = documentsResult.result.phoneNumberProfileList ?: listOf()
                val medicalProfileList = documentsResult.result.medicalIdProfileList ?: listOf()
                val passportProfileList = documentsResult.result.passportProfileList ?: listOf()
                val driverProfileList = documentsResult.result.driverLicenseProfileList ?: listOf()
                // Guids are concatenated in the order email, phone, medical, passport, driver
                // licence. Null profile lists count as empty.
                monitoredGuids =
                    (emailProfileList.map { email -> email.mMonitoringGuid } +
                            phoneNumberProfileList.map { phone -> phone.mMonitoringGuid } +
                            medicalProfileList.map { medicalId -> medicalId.mMonitoringGuid } +
                            passportProfileList.map { passport -> passport.mMonitoringGuid } +
                            driverProfileList.map { driver -> driver.mMonitoringGuid }) as ArrayList<String>
            }
            return monitoredGuids
        }

        /**
         * Reports the outcome of a run as one "Background Process" event.
         */
        private fun sendMigrationEvent(manager: AssetsMigrationManagerImpl, errorMessage: String? = null) {

            // Falls back to the current time when no start time was recorded, which happens when
            // this is called before reset reaches the fetch step.
            val migrationFlag =
                manager.processStartDatetime ?: DateFormatter.dateToServerIso8601(Date())
            val migrationFlagValue = manager.idProToPelnoLioStore.isMigrationCompleted()
            val migrationComplete = DateFormatter.dateToServerIso8601(Date())

            // The status is 200 when the store says migration is completed, else 404. For example,
            // an exception before markMigrationCompleted gives 404 plus the error message.
            val data = BackgroundEventData(
                if (migrationFlagValue)
                    HttpURLConnection.HTTP_OK
                else
                    HttpURLConnection.HTTP_NOT_FOUND
            ).toMap() + hashMapOf(
                "process" to "id pro 2 migration",
                "process_start_datetime" to migrationFlag,
                "process_end_datetime" to migrationComplete
            ).apply {
                // The key is added only for failed runs, so successful events carry no
                // error_message entry.
                if (errorMessage != null) {
                    put("error_message", errorMessage)
                }
            }
            manager.idPro2MigrationEvent.analyticsHelper.trackEvent(
                "Background Process", data
            )
        }
    }

    /**
     * Stays null until a fetch and parse succeed. After that, the remote endpoint is not called
     * again for this instance.
     */
    private var cachedUserInformation: UserInfoGroups? = null

    override fun getVault(): UserInfoGroups? {
        return fetchUserInformation()
    }

    /**
     * Returns whether the remote response holds at least one item of the five types. It uses the
     * cached response if present and does not ask the vault.
     */
    override fun isVaultUnlocked(): Boolean {
        return getMigrationItems().isNotEmpty()
    }

    /**
     * Entry point for a migration run. The checks before launch run on the caller's thread, and
     * the rest runs in backgroundLauncher.
     */
    override fun reset() {
        logger.info("Vault-Migration in migrateAssets")
        if (migrationInProgress.get()) {
            logger.info("Vault-Migration Migration already in progress..")
            return
        }
        migrationInProgress.set(true)
        if (idProToPelnoLioStore.isMigrationCompleted()) {
            logger.info("Vault-Migration Migration already completed.")
            migrationInProgress.set(false)
            return
        }
        if (!networkChecker.isNetworkConnected()) {
            logger.info("Vault-Migration Network not available.")
            migrationInProgress.set(false)
            return
        }
        // The vault check needs suspension, so it runs inside the coroutine. A locked vault clears
        // the flag and ends the run without sending an event.
        backgroundLauncher.launch {
            if (!isVaultUnlocked(this@AssetsMigrationManagerImpl)) {
                logger.info("Vault-Migration Vault is locked. Not able to migrate.")
                migrationInProgress.set(false)
                return@launch
            }
            delay(TimeUnit.SECONDS.toMillis(4))

            // Recorded only after the vault check and the delay, so the event's start time
            // excludes that wait.
            processStartDatetime =
                DateFormatter.dateToServerIso8601(Date())

            // Any exception from fetching vault guids or migrating is logged and reported as an
            // event carrying its message. getMigrationItems catches its own errors and returns an
            // empty list instead.
            try {
                val listOfIdPro2Items = getMigrationItems()
                val listOfExistingIdsInVault = collectMonitoredGuids(this@AssetsMigrationManagerImpl)
                migrateItems(
                    this@AssetsMigrationManagerImpl,
                    listOfIdPro2Items,
                    listOfExistingIdsInVault
                )
                sendMigrationEvent(this@AssetsMigrationManagerImpl)
            } catch (e: Exception) {
                logger.error("Vault-Migration Error in migration", e)
                sendMigrationEvent(this@AssetsMigrationManagerImpl, e.message)
            }
            // Cleared on both the success and the failure path, allowing a later reset to start a
            // new run.
            migrationInProgress.set(false)
        }
    }

    /**
     * Each add method passes the item's value, label, a fixed true flag and the source guid.
     * collectMonitoredGuids compares vault guids against these source guids, which decides what a
     * later run skips.
     */
    suspend fun addDriverLicence(userInformation: UserInformation) {
        logger.info("Vault-Migration migrating driving licence")
        val driverLicenseItem = DriverLicenseItem(
            userInformation.informationValue,
            "",
            "N/A",
            null,
            null,
            userInformation.label,
            true,
            userInformation.guid
        )
        // A Failure is only logged, and migrateItems continues with the next item.
        val result = identityAndFinanceManager.convertDocument(driverLicenseItem)
        if (result is DocumentResult.Failure) {
            logger.error("Vault-Migration driving licence migration failed", result.detail)
        }
    }

    /**
     * Email uses addDocument and checks AddResult.Error, unlike the driver licence, medical and
     * passport paths, which check DocumentResult.Failure.
     */
    suspend fun addEmailAddress(userInformation: UserInformation) {
        logger.info("Vault-Migration migrating email address")
        val result = identityAndFinanceManager.addDocument(
            userInformation.informationValue, null, userInformation.label, true, userInformation.guid
        )
        if (result is AddResult.Error) {
            logger.error("Vault-Migration email migration failed", result.detail)
        }
    }

    suspend fun addMedicalInfo(userInformation: UserInformation) {
        logger.info("Vault-Migration migrating medical info")
        // Fixed values "Health insurance" and "N/A" are sent alongside the item's value. The
        // item's label is not passed here.
        val result = identityAndFinanceManager.updateDocumentFields(
            userInformation.informationValue,
            "Health insurance",
            null,
            "N/A",
            true,
            userInformation.guid
        )
        if (result is DocumentResult.Failure) {
            logger.error("Vault-Migration medical info migration failed", result.detail)
        }
    }

    suspend fun addPassportNumber(userInformation: UserInformation) {
        logger.info("Vault-Migration migrating passport")
        val passportItem = PassportItem(
            userInformation.informationValue,
            "",
            null,
            null,
            null,
            userInformation.label,
            true,
            userInformation.guid
        )
        // As with the other add methods, a failure is logged, not thrown.
        val result = identityAndFinanceManager.updateDocument(passportItem)
        if (result is DocumentResult.Failure) {
            logger.error("Vault-Migration passport migration failed", result.detail)
        }
    }

    suspend fun addPhoneNumber(userInformation: UserInformation) {
        logger.info("Vault-Migration migrating phone number")
        // Sends the fixed values "1" and "N/A" with the number. The item's label is not passed.
        val result = identityAndFinanceManager.createDocument(
            userInformation.informationValue,
            "1",
            null,
            "N/A",
            true,
            userInformation.guid
        )
        if (result is AddResult.Error) {
            logger.error("Vault-Migration add phone migration failed", result.detail)
        }
    }

    /**
     * Flattens the grouped response into one list in the order email, phone, medical, passport,
     * driver licence. A null group, a null response or any exception yields fewer items or an
     * empty list, never an exception.
     */
    fun getMigrationItems(): ArrayList<UserInformation> {
        val listOfIdPro2Items = ArrayList<UserInformation>()
        try {
            val userInfo = fetchUserInformation()
            userInfo?.let {
                listOfIdPro2Items.apply {
                    addAll(it.emailAddresses ?: listOf())
                    addAll(it.phoneNumbers ?: listOf())
                    addAll(it.medicalInfo ?: listOf())
                    addAll(it.passportInfo ?: listOf())
                    addAll(it.driversLicenses ?: listOf())
                }
            }
        } catch (e: Exception) {
            logger.error("Vault-Migration Error in getting idpro2 list", e)
        }
        return listOfIdPro2Items
    }

    /**
     * Fetches "dwm_user_info" with a GET, decodes the body into UserInformationResponse and groups
     * it. The result is stored in cachedUserInformation.
     */
    fun fetchUserInformation(): UserInfoGroups? {
        try {
            // The network call happens only while the cache is empty. A null grouping result
            // leaves the cache empty, so the next call fetches again.
            if (cachedUserInformation == null) {
                val lookoutRestRequestBuilder = LookoutRestRequest.Builder(
                    "dwm_user_info", HttpMethod.GET, ContentType.JSON
                )
                val restRequest = LookoutRestRequest(lookoutRestRequestBuilder)
                val response = restClientFactory.getRestClient().dispatchRequest(restRequest)
                val jsonResponse = String(response.getBody(), c_2.b)
                cachedUserInformation = userInformationResponseParser.groupUserInfo(
                    Gson().d(
                        UserInformationResponse::class.java, jsonResponse
                    )
                )
            }
            return cachedUserInformation
        } catch (e: Exception) {
            logger.error("Vault-Migration Error in getting idpro2 list", e)
        }
        return null
    }
}
