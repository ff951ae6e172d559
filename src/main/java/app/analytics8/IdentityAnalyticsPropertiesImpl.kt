/*
 * Collects identity-asset and breach counts into SharedPreferences and reports them as user
 * analytics attributes built from "type=count" strings joined by "&". onStop starts a one-time
 * background fetch. It reads the vault status, then the document summary. It counts each asset
 * kind, splitting e-mails into personal, educational and other by regex. It then counts, in
 * parallel, the breaches whose monitoring GUID belongs to each kind. Every count goes through the
 * same "id_list_count_<type>" preference key, and the string builders read them back from there.
 * onStart replays the last persisted totals and the current composite strings.
 */
package app.analytics8

import android.content.SharedPreferences
import app.analytics6.AnalyticsAttribute
import app.analytics6.AnalyticsAttribute.IDENTITY_ALERTS_LAST_30D
import app.analytics6.AnalyticsAttribute.IDENTITY_BREACH_ALERTS
import app.analytics6.Reporter
import app.analytics6.Store
import app.account.DataBreachCategory
import app.account.DataBreachType
import app.account.DataBreachType.BANK_ACCOUNTS_BREACHED
import app.account.DataBreachType.CREDIT_CARDS_BREACHED
import app.account.DataBreachType.DRIVER_LICENSES_BREACHED
import app.account.DataBreachType.EDUCATIONAL_EMAILS_BREACHED
import app.account.DataBreachType.EMAILS_BREACHED
import app.account.DataBreachType.MEDICAL_IDS_BREACHED
import app.account.DataBreachType.OTHER_EMAILS_BREACHED
import app.account.DataBreachType.PASSPORTS_BREACHED
import app.account.DataBreachType.PERSONAL_EMAILS_BREACHED
import app.account.DataBreachType.PHONE_NUMBERS_BREACHED
import app.account.DataBreachType.SSN_BREACHED
import app.breach.BreachItem
import breach4.BreachManager
import app.evrato.AlteFenHelper
import app.evrato.VaultUnlockedResult
import com.peltara.shaded.slf4j.LoggerFactory
import app.util.ResourceProvider
import app.vault.api.DocumentListResult
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import identity.data.DocumentStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.apache.commons.lang3.tuple.MutableTriple

/**
 * Implements IdentityAnalyticsProperties; sharedPreference holds the per-type counts, while
 * attributeSharedPref keeps the last reported alert totals so they can be sent again on the next
 * onStart.
 */
class IdentityAnalyticsPropertiesImpl(
    private val identityAndFinanceManager: DocumentStore,
    private val breachManager: BreachManager,
    private val alteFenHelper: AlteFenHelper,
    private val resourceManager: ResourceProvider,
    private val userAttributeHelper: Reporter,
    private val countsHistoryTimeLine: Store,
    private val sharedPreference: SharedPreferences,
    private val attributeSharedPref: SharedPreferences,
    backgroundDispatcher: CoroutineDispatcher
) : IdentityAnalyticsProperties {

    private val logger: Logger = LoggerFactory.getLogger(IdentityAnalyticsPropertiesImpl::class.java)

    /**
     * Set only after every breach job has been awaited; once true, onStop never fetches again for
     * the life of this instance.
     */
    private var isFetchCompleted: Boolean = false

    /**
     * Written by setAlteFenUnlocked and by fetchAlteFenStatus on the background scope, whichever
     * runs last wins.
     */
    private var alteFenEnabled = false

    /**
     * Both the launch in onStop and every async job in fetchBreachesForKeys run on this scope, so
     * the breach jobs are siblings of the fetch coroutine rather than its children.
     */
    private val scope = CoroutineScope(backgroundDispatcher)

    /**
     * Guards against starting a second fetch while one is still running; it is cleared on both the
     * success and the failure path of fetchBreachCounts.
     */
    private val isIdAssetsFetchInProgress = AtomicBoolean()

    /**
     * Reports persisted totals first, then the composite strings built from the current preference
     * counts; neither step fetches anything.
     */
    override fun onStart() {
        sendAnalyticsLastEvent()
        sendAnalyticsCurrentEvent()
    }

    override fun onStop() {
        logger.info("IDAnalytics refreshProperties isFetchCompleted = $isFetchCompleted, isIdAssetsFetchInProgress = $isIdAssetsFetchInProgress")

        // Skips the fetch when it already finished or is in progress; a failed document fetch
        // clears the flag, so a later onStop retries.
        if (!isFetchCompleted && !isIdAssetsFetchInProgress.get()) {
            logger.info("IDAnalytics Fetching Id Assets count")
            isIdAssetsFetchInProgress.set(true)
            scope.launch {
                // The vault status is read before the counts, sequentially inside the same
                // coroutine.
                fetchAlteFenStatus()
                fetchBreachCounts()
            }
        }
    }

    /**
     * Joins the twelve breach pairs of getDeviceId and the three of getAccountType with "&",
     * giving fifteen "type=count" pairs.
     */
    override fun getUserId(): String = "${getDeviceId()}&${getAccountType()}"

    /**
     * Each pair is "type=count" read through getBreachCount, defaulting to 0 when never stored;
     * PASSWORDS_BREACHED is not written by fetchBreachCounts, so it reads whatever
     * reportBreachCount last stored for it.
     */
    override fun getDeviceId(): String = "${getBreachCount(DataBreachType.EMAILS_BREACHED)}&" +
            "${getBreachCount(DataBreachType.PERSONAL_EMAILS_BREACHED)}&" +
            "${getBreachCount(DataBreachType.EDUCATIONAL_EMAILS_BREACHED)}&" +
            "${getBreachCount(DataBreachType.OTHER_EMAILS_BREACHED)}&" +
            "${getBreachCount(DataBreachType.PHONE_NUMBERS_BREACHED)}&" +
            "${getBreachCount(DataBreachType.DRIVER_LICENSES_BREACHED)}&" +
            "${getBreachCount(DataBreachType.MEDICAL_IDS_BREACHED)}&" +
            "${getBreachCount(DataBreachType.PASSPORTS_BREACHED)}&" +
            "${getBreachCount(DataBreachType.BANK_ACCOUNTS_BREACHED)}&" +
            "${getBreachCount(DataBreachType.CREDIT_CARDS_BREACHED)}&" +
            "${getBreachCount(DataBreachType.SSN_BREACHED)}&" +
            getBreachCount(DataBreachType.PASSWORDS_BREACHED)

    /**
     * None of these three types is counted by fetchBreachCounts, so they stay 0 unless
     * reportBreachCount is called for them.
     */
    override fun getAccountType(): String = "${getBreachCount(DataBreachType.SOCIAL_ACCOUNT_ALERTS)}&" +
            "${getBreachCount(DataBreachType.WEAK_PASSWORDS)}&" +
            getBreachCount(DataBreachType.DUPLICATE_PASSWORDS)


    override fun setAlteFenUnlocked(isAlteFenUnlocked: Boolean) {
        alteFenEnabled = isAlteFenUnlocked
    }

    override fun isAlteFenUnlocked(): Boolean {
        return alteFenEnabled
    }

    /**
     * Same shape as getDeviceId but over DataBreachCategory values, giving twelve "type=count"
     * pairs of asset counts, including addresses.
     */
    override fun getEmailAddress(): String = "${getIdentityCount(DataBreachCategory.EMAILS)}&" +
            "${getIdentityCount(DataBreachCategory.PERSONAL_EMAILS)}&" +
            "${getIdentityCount(DataBreachCategory.EDUCATIONAL_EMAILS)}&" +
            "${getIdentityCount(DataBreachCategory.OTHER_EMAILS)}&" +
            "${getIdentityCount(DataBreachCategory.DRIVER_LICENSES)}&" +
            "${getIdentityCount(DataBreachCategory.PHONE_NUMBERS)}&" +
            "${getIdentityCount(DataBreachCategory.MEDICAL_IDS)}&" +
            "${(getIdentityCount(DataBreachCategory.PASSPORTS))}&" +
            "${getIdentityCount(DataBreachCategory.BANK_ACCOUNTS)}&" +
            "${getIdentityCount(DataBreachCategory.CREDIT_CARDS)}&" +
            "${getIdentityCount(DataBreachCategory.SSN)}&" +
            getIdentityCount(DataBreachCategory.ADDRESSES)


    /**
     * Uses the same key format as getBreachCount, so categories and breach types are told apart
     * only by their type strings.
     */
    private fun getIdentityCount(identityAnalyticsKey: DataBreachCategory): String {
        val key = "id_list_count_${identityAnalyticsKey.type}"
        val identityListCount = sharedPreference.getInt(key, 0)
        return "${identityAnalyticsKey.type}=${identityListCount}"
    }

    /**
     * Every call reports the full composite string again, so the twelve calls in fetchBreachCounts
     * send twelve reports, the earlier ones mixing new and old counts.
     */
    fun setIdentityCount(identityAnalyticsKey: DataBreachCategory, identityListCount: Int) {
        val key = "id_list_count_${identityAnalyticsKey.type}"
        sharedPreference.edit().putInt(key, identityListCount).apply()
        userAttributeHelper.report(AnalyticsAttribute.IDENTITIES_COUNTS, getEmailAddress())
    }

    /**
     * Sums the stored counts of every DataBreachType except EMAILS_BREACHED, so the personal,
     * educational and other e-mail breaches are counted without their total; for example, personal
     * 2, other 1 and SSN 1 give 4.
     */
    fun getTotalIdCount(): Int {
        var identityFinanceActualCount = 0
        DataBreachType.entries.forEach {
            if (it != EMAILS_BREACHED) {
                val key = "id_list_count_${it.type}"
                identityFinanceActualCount += sharedPreference.getInt(key, 0)
            }
        }
        return identityFinanceActualCount
    }

    /**
     * Called concurrently by the breach jobs; each call stores one count, then recomputes and
     * reports all totals from whatever the other jobs have stored so far.
     */
    override fun reportBreachCount(priteNoAnalyticsKey: DataBreachType, priteNoList: Int) {
        val key = "id_list_count_${priteNoAnalyticsKey.type}"
        sharedPreference.edit().putInt(key, priteNoList).apply()

        userAttributeHelper.report(IDENTITY_BREACH_ALERTS, getDeviceId())
        userAttributeHelper.report(AnalyticsAttribute.IDENTITY_OTHER_ALERTS, getAccountType())
        userAttributeHelper.report(AnalyticsAttribute.IDENTITY_ALERTS_COUNT, getTotalIdCount())
        // The total is saved into the timeline before the lookup, so the 30-day value read next
        // already includes this update.
        countsHistoryTimeLine.save(getTotalIdCount(), "key_identity_monitoring.alerts.last_30d")

        val last30Days = countsHistoryTimeLine.lookup("key_identity_monitoring.alerts.last_30d")

        userAttributeHelper.report(IDENTITY_ALERTS_LAST_30D, last30Days)

        // These two values are what sendAnalyticsLastEvent replays on the next onStart.
        val sp = attributeSharedPref.edit()
        sp.putInt(AnalyticsAttribute.IDENTITY_ALERTS_COUNT.key, getTotalIdCount())
        sp.putInt(IDENTITY_ALERTS_LAST_30D.key, last30Days)
        sp.apply()

    }

    private suspend fun fetchAlteFenStatus() {
        // Any error result is treated as locked.
        alteFenEnabled = when (val vaultUnlockedResult = alteFenHelper.isVaultUnlocked()) {
            is VaultUnlockedResult.Success -> vaultUnlockedResult.isVaultUnlocked
            is VaultUnlockedResult.Error -> false
        }
    }

    private suspend fun fetchBreachCounts() {
        val result = identityAndFinanceManager.getDocumentSummary()

        // Any result other than Success takes the failure branch and updates no counts.
        if (result is DocumentListResult.Success) {

            val list = result.allDocuments

            // A null list becomes empty, and a null profile becomes "", which still counts toward
            // the size and still takes part in GUID matching.
            val emails = list.emailAddressProfileList?.map {
                it?.mMonitoringGuid ?: ""
            } ?: emptyList()

            val driverLicense = list.driverLicenseProfileList?.map {
                it?.mMonitoringGuid ?: ""
            } ?: emptyList()

            val phoneNumbers = list.phoneNumberProfileList?.map {
                it?.mMonitoringGuid ?: ""
            } ?: emptyList()

            val medicalIds = list.medicalIdProfileList?.map {
                it?.mMonitoringGuid ?: ""
            } ?: emptyList()

            val passports = list.passportProfileList?.map {
                it?.mMonitoringGuid ?: ""
            } ?: emptyList()

            val bankAccounts = list.bankAccountProfileList?.map {
                it?.mMonitoringGuid ?: ""
            } ?: emptyList()

            val creditCards = list.creditOrDebitCardProfileList?.map {
                it?.mMonitoringGuid ?: ""
            } ?: emptyList()

            val ssn = list.ssnProfileList?.map {
                it?.mMonitoringGuid ?: ""
            } ?: emptyList()

            val address = list.addressProfileList?.map {
                it?.mMonitoringGuid ?: ""
            } ?: emptyList()

            // The patterns come from resources and use Regex.matches, so the whole GUID string
            // must match, not just a part of it.
            val personalEmailRegex =
                resourceManager.getString(R.string.regex_personal_email).toRegex()
            val educationalEmailRegex =
                resourceManager.getString(R.string.regex_educational_email).toRegex()

            // left: personal, middle: educational, right: other e-mails
            val emailGroups =
                MutableTriple(arrayListOf<String>(), arrayListOf<String>(), arrayListOf<String>())

            // Order matters: a value matching both patterns is counted as personal only, and the
            // three groups always add up to emails.size.
            emails.forEach { email ->
                when {
                    personalEmailRegex.matches(email) -> {
                        emailGroups.left.add(email)
                    }

                    educationalEmailRegex.matches(email) -> {
                        emailGroups.middle.add(email)
                    }

                    else -> {
                        emailGroups.right.add(email)
                    }
                }
            }

            // Asset counts are stored before the breach jobs start, so the reports that follow
            // already carry the new identity counts.
            setIdentityCount(DataBreachCategory.EMAILS, emails.size)
            setIdentityCount(DataBreachCategory.PERSONAL_EMAILS, emailGroups.left.size)
            setIdentityCount(DataBreachCategory.EDUCATIONAL_EMAILS, emailGroups.middle.size)
            setIdentityCount(DataBreachCategory.OTHER_EMAILS, emailGroups.right.size)
            setIdentityCount(DataBreachCategory.DRIVER_LICENSES, driverLicense.size)
            setIdentityCount(DataBreachCategory.PHONE_NUMBERS, phoneNumbers.size)
            setIdentityCount(DataBreachCategory.MEDICAL_IDS, medicalIds.size)
            setIdentityCount(DataBreachCategory.PASSPORTS, passports.size)
            setIdentityCount(DataBreachCategory.BANK_ACCOUNTS, bankAccounts.size)
            setIdentityCount(DataBreachCategory.CREDIT_CARDS, creditCards.size)
            setIdentityCount(DataBreachCategory.SSN, ssn.size)
            setIdentityCount(DataBreachCategory.ADDRESSES, address.size)

            logger.info("IDAnalytics Fetching breaches")

            // Fetched once and shared read-only by all eleven jobs; addresses get no breach job.
            val breachList = breachManager.getBreachesList()
            val jobs = arrayOf(
                fetchBreachesForKeys(EMAILS_BREACHED, emails, breachList),
                fetchBreachesForKeys(PERSONAL_EMAILS_BREACHED, emailGroups.left, breachList),
                fetchBreachesForKeys(EDUCATIONAL_EMAILS_BREACHED, emailGroups.middle, breachList),
                fetchBreachesForKeys(OTHER_EMAILS_BREACHED, emailGroups.right, breachList),
                fetchBreachesForKeys(DRIVER_LICENSES_BREACHED, driverLicense, breachList),
                fetchBreachesForKeys(PHONE_NUMBERS_BREACHED, phoneNumbers, breachList),
                fetchBreachesForKeys(MEDICAL_IDS_BREACHED, medicalIds, breachList),
                fetchBreachesForKeys(PASSPORTS_BREACHED, passports, breachList),
                fetchBreachesForKeys(BANK_ACCOUNTS_BREACHED, bankAccounts, breachList),
                fetchBreachesForKeys(CREDIT_CARDS_BREACHED, creditCards, breachList),
                fetchBreachesForKeys(SSN_BREACHED, ssn, breachList)
            )
            // Waits for all jobs before marking the fetch complete, so isFetchCompleted implies
            // every breach count was written.
            awaitAll(*jobs)
            logger.info("IDAnalytics Fetching breaches completed")
            isFetchCompleted = true
            isIdAssetsFetchInProgress.set(false)
        } else {
            isIdAssetsFetchInProgress.set(false)
            logger.error("IDAnalytics Failed to fetch Id&Finance Items")
        }
    }

    /**
     * Starts one async job per type and returns its Deferred without waiting; the caller collects
     * them for awaitAll.
     */
    private fun fetchBreachesForKeys(
        key: DataBreachType,
        keyList: List<String>,
        breaches: List<BreachItem>
    ) = scope.async {
        // Counts breach items rather than distinct assets: with GUIDs [a, b] and breaches on [a,
        // a, c], the count is 2.
        val breachCount = breaches.count { it.monitoringGuid in keyList }
        reportBreachCount(key, breachCount)
    }

    /**
     * Returns "type=0" when no count has been stored under the key.
     */
    private fun getBreachCount(priteNoAnalyticsKey: DataBreachType): String {
        val key = "id_list_count_${priteNoAnalyticsKey.type}"
        return "${priteNoAnalyticsKey.type}=${sharedPreference.getInt(key, 0)}"
    }

    /**
     * Reads the values stored by reportBreachCount, reporting 0 for each when none were ever
     * saved.
     */
    private fun sendAnalyticsLastEvent() {
        val last30Days =
            attributeSharedPref.getInt(AnalyticsAttribute.IDENTITY_ALERTS_LAST_30D.key, 0)
        userAttributeHelper.report(IDENTITY_ALERTS_LAST_30D, last30Days)
        //refresh current data
        val alertCount = attributeSharedPref.getInt(AnalyticsAttribute.IDENTITY_ALERTS_COUNT.key, 0)
        userAttributeHelper.report(AnalyticsAttribute.IDENTITY_ALERTS_COUNT, alertCount)
    }

    /**
     * Reports the COPY attributes from the counts currently stored, which may predate this
     * session's fetch.
     */
    private fun sendAnalyticsCurrentEvent() {
        userAttributeHelper.report(AnalyticsAttribute.IDENTITY_OTHER_ALERTS_COPY, getAccountType())
        userAttributeHelper.report(AnalyticsAttribute.IDENTITY_BREACH_ALERTS_COPY, getDeviceId())
        userAttributeHelper.report(AnalyticsAttribute.IDENTITIES_COUNTS_COPY, getEmailAddress())
    }

}
