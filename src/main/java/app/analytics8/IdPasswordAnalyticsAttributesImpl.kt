/*
 * Keeps vault and breach-news counts as analytics attributes: counts are saved in shared
 * preferences, and each saved value is also sent through the Reporter. startObservingBreachData
 * counts web account profiles on a background coroutine, reports biometric hardware support, and
 * subscribes to four breach-news streams. The values from those streams are handled by helper
 * actions that get this object as owner. restoreCounts re-reports the last saved values,
 * defaulting to 0, so attributes can be resent without waiting for new data. Vault counts live in
 * sharedPreference, breach counts in attributeSharedPref.
 */
package app.analytics8

import android.app.Application
import android.content.SharedPreferences
import androidx.biometric.BiometricManager
import app.account3.IndexedAction1
import app.account3.IndexedAction1Alt
import app.analytics6.ActionDispatcher
import app.analytics6.AnalyticsAttribute
import app.analytics6.IndexedActionDispatcher
import app.analytics6.Reporter
import app.analytics6.Store
import app.breach3.BreachNewsCache
import com.peltara.shaded.slf4j.LoggerFactory
import app.profile2.toAccountEntry
import identity.data.ImportRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rx.Scheduler

/**
 * userAttributeHelper and attributeSharedPref are public so helper actions such as
 * AccountCountSaver can store and report through them.
 */
class IdPasswordAnalyticsAttributesImpl constructor(
    private val context: Application,
    private val webAccountManager: ImportRepository,
    val userAttributeHelper: Reporter,
    val countsHistoryTimeLine: Store,
    private val sharedPreference: SharedPreferences,
     val attributeSharedPref: SharedPreferences,
    private val backgroundDispatcher: CoroutineDispatcher,
    private val backgroundScheduler: Scheduler
) : IdPasswordAnalyticsAttributes {

    val logger = LoggerFactory.getLogger(IdPasswordAnalyticsAttributesImpl::class.java)

    /**
     * Each breach value is read from attributeSharedPref with default 0; both vault attributes
     * receive the same number from getVaultAccountCount.
     */
    override   fun restoreCounts() {
        this.userAttributeHelper.report(AnalyticsAttribute.BREACH_NEWS_ALERTS_SUBSCRIBED_COUNT, this.attributeSharedPref.getInt(AnalyticsAttribute.BREACH_NEWS_ALERTS_SUBSCRIBED_COUNT.key, 0))
        this.userAttributeHelper.report(AnalyticsAttribute.BREACH_NEWS_ALERTS_LAST_30D, this.attributeSharedPref.getInt(AnalyticsAttribute.BREACH_NEWS_ALERTS_LAST_30D.key, 0))
        this.userAttributeHelper.report(AnalyticsAttribute.BREACH_NEWS_ALERTS_COUNT, this.attributeSharedPref.getInt(AnalyticsAttribute.BREACH_NEWS_ALERTS_COUNT.key, 0))
        this.userAttributeHelper.report(AnalyticsAttribute.BREACH_NEWS_MONITORED_SERVICES_COUNT, this.attributeSharedPref.getInt(AnalyticsAttribute.BREACH_NEWS_MONITORED_SERVICES_COUNT.key, 0))
        this.userAttributeHelper.report(AnalyticsAttribute.BREACH_NEWS_ALERTS_SUBSCRIBED_LAST_30D, this.attributeSharedPref.getInt(AnalyticsAttribute.BREACH_NEWS_ALERTS_SUBSCRIBED_LAST_30D.key, 0))
        this.userAttributeHelper.report(AnalyticsAttribute.BREACH_NEWS_ALERTS_GENERAL_COUNT, this.attributeSharedPref.getInt(AnalyticsAttribute.BREACH_NEWS_ALERTS_GENERAL_COUNT.key, 0))
        this.userAttributeHelper.report(AnalyticsAttribute.BREACH_NEWS_ALERTS_GENERAL_LAST_30D, this.attributeSharedPref.getInt(AnalyticsAttribute.BREACH_NEWS_ALERTS_GENERAL_LAST_30D.key, 0))
        this.userAttributeHelper.report(AnalyticsAttribute.VAULT_ACCOUNTS_STORED_COUNT, getVaultAccountCount())
        this.userAttributeHelper.report(AnalyticsAttribute.VAULT_PASSWORDS_STORED_COUNT, getVaultAccountCount())
    }

    override  fun startObservingBreachData() {
        // A new CoroutineScope is made on each call, so the job is bound to no caller's lifetime
        // and runs concurrently with the reporting below.
        CoroutineScope(backgroundDispatcher).launch {
            var endWebAccountManager = webAccountManager.getWebAccountProfiles()
            // A null profile list is treated as empty, which saves and reports a count of 0.
            if (endWebAccountManager == null) {
                endWebAccountManager = emptyList()
            }
            // Mapping keeps the number of elements, so the saved count equals the number of
            // profiles.
            saveVaultAccountCount(endWebAccountManager.map { profile ->
                profile.toAccountEntry()
            }.size
            )
        }

        userAttributeHelper.report(
            AnalyticsAttribute.DEVICE_BIOMETRIC_HARDWARE_DETECTED,
            BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        )
        // Each stream is observed on backgroundScheduler, and distinctUntilChanged drops a value
        // equal to the one before it; every call to this method adds another set of subscriptions.
        // Values of this stream reach AccountCountSaver, which stores and reports the
        // monitored-services count.
        BreachNewsCache.mSubscribedBreachServicesObservable.subscribeOn(backgroundScheduler).distinctUntilChanged().subscribe(IndexedAction1(2,
            AccountCountSaver(this)
        ), ErrorDispatchAction(this, 0))
        BreachNewsCache.mBreachNewsCenterDataObservable.subscribeOn(backgroundScheduler).distinctUntilChanged().subscribe(IndexedAction1Alt(1,
            BreachNewsHandler(this)
        ), SwitchAction(this, 0))
        BreachNewsCache.mSubscribedBreachNewsCenterDataObservable.subscribeOn(backgroundScheduler).distinctUntilChanged().subscribe(ActionDispatcher(1,
            BreachNewsCenterHandler(this)
        ), BreachNewsCenterErrorHandler(this, 0))
        BreachNewsCache.mGeneralBreachNewsCenterDataObservable.subscribeOn(backgroundScheduler).distinctUntilChanged().subscribe(IndexedActionDispatcher(2,
            GeneralBreachNewsHandler(this)
        ), ActionDispatcher2(this, 0))
     }

    override  fun saveVaultAccountCount(vaultEntriesCount: Int) {
        // apply updates the in-memory preferences at once and writes to disk later, so
        // getVaultAccountCount below already returns the new value.
        this.sharedPreference.edit()
            .putInt("analytics_vault_account_count", vaultEntriesCount)
            .apply()
        this.userAttributeHelper.report(AnalyticsAttribute.VAULT_ACCOUNTS_STORED_COUNT, this.getVaultAccountCount())
        this.userAttributeHelper.report(AnalyticsAttribute.VAULT_PASSWORDS_STORED_COUNT, this.getVaultAccountCount())
    }

    fun getVaultAccountCount(): Int {
        // Returns 0 when no count has been saved yet.
        return this.sharedPreference.getInt("analytics_vault_account_count", Integer.parseInt("0"))
    }
}
