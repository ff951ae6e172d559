/*
 * Builds the dashboard's survey-result cards and answers questions about them for a list of
 * SurveyItemsModel categories. Six getters each build fresh SurveyResultItem cards, eleven in all,
 * whose checked flags come from SurveyPreferences and its SharedPreferences. mergeItems picks the
 * supplied cards that match each category, countAnswered counts checked flags per category, and
 * countUnanswered sums how many cards each category owns. createSummary returns the first
 * unchecked card in category order, and getSurveyCount counts checked flags across all eleven
 * cards. The counters live in the companion object, so every instance shares them and each
 * counting call overwrites the last value.
 */
package app.dashboard.survey

import app.evrato.AlteFenHelper
import app.masterpassword.setup.ErrorNoOp
import app.monitoring.items.UserInfoType
import app.premium.PremiumState
import app.settings4.SettingsStore
import app.subscription2.SubscriptionGroup
import app.util.ResourceProvider
import app.vault.api.DocumentListResult
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel
import feature.gate.UpdateSource
import features.FeatureGroup
import identity.data.DocumentStore
import identity.data.IdentityAndFinanceManagerImpl
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import rx.Observable
import rx.Scheduler
import safebrowsing.factory.ResultSource
import ui.surveyresult.SurveyPreferences

/**
 * The constructor wires a safe-browsing stream into SafeBrowsingSetter during init. It also keeps
 * the document source for isIdMonitoringDataAdded.
 */
class SurveyItemsRepository(
    val resources: ResourceProvider,
    val dataStore: SettingsStore,
    val preferences: SurveyPreferences,
    dataSource: IdentityAndFinanceManagerImpl,
    alteFenHelper: AlteFenHelper,
    safeBrowsingFactory: ResultSource,
    updateSource: UpdateSource,
    observeScheduler: Scheduler,
    subscribeScheduler: Scheduler,
    val featureFlags: FeatureGroup
) : SurveyItemsManager {

    /**
     * Re-exposes the IdentityAndFinanceManagerImpl argument under the DocumentStore type;
     * isIdMonitoringDataAdded calls getDocumentSummary through it.
     */
    val dataSource: DocumentStore = dataSource

    companion object {
        private val LOG = LoggerProvider.getLogger(SurveyItemsRepository::class.java.name)
        /**
         * Shared by all instances. countUnanswered resets it and then sums category weights, and
         * each FINANCIAL entry seen by mergeItems adds 3 more.
         */
        var weightedCount = 0
        /**
         * Shared by all instances. countAnswered and getSurveyCount each reset it to 0 and refill
         * it, so it holds whichever of the two ran last.
         */
        var checkedCount = 0
    }

    init {
        // combineLatest emits only after both sources have produced a value, then again whenever
        // either one emits. Work is subscribed on subscribeScheduler and delivered on
        // observeScheduler, and errors go to ErrorNoOp.
        val subscription = SubscriptionGroup()
        // Combines both sources and hands the result to SafeBrowsingSetter.
        subscription.add(
            Observable.combineLatest(
                safeBrowsingFactory.getResults().map(ResultValueMapper),
                updateSource.observeUpdates().map(IsRunningPredicate),
                BooleanAndOperator
            ).observeOn(observeScheduler).subscribeOn(subscribeScheduler).subscribe(
                SafeBrowsingSetter(this),
                ErrorNoOp()
            )
        )
    }

    /**
     * Holds the single MALICIOUS_LINKS card, with id 10. It is checked when
     * "is_safe_browsing_survey_checked" is true, which defaults to false, and it is always
     * enabled. createSummary returns index 0 of this list.
     */
    override fun getActiveItems(): List<SurveyResultItem> {
        return listOf(
            SurveyResultItem(
                10,
                resources.getString(R.string.safe_browsing_with_privacy_title),
                resources.getString(R.string.safe_browsing_with_privacy_description),
                R.drawable.ic_safe_browsing_upsell,
                UserInfoType.SAFE_BROWSING,
                1,
                preferences.sharedPreferences.getBoolean("is_safe_browsing_survey_checked", false),
                true
            )
        )
    }

    /**
     * Builds the three FINANCIAL cards in the order master key, personal data, financial data.
     * createSummary reads them by index 0 to 2, so reordering changes which card it returns. The
     * personal and financial cards are enabled only once the master key card is checked.
     */
    override fun getRemainingItems(): List<SurveyResultItem> {
        return listOf(
            SurveyResultItem(
                1, resources.getString(R.string.insight_card_setup_master_password),
                if (preferences.isMasterKeySurveyChecked) {
                    // When the master key card is checked, it swaps to another description and
                    // reports itemsCount 1 instead of 0.
                    resources.getString(R.string.set_up_master_password_description)
                } else {
                    resources.getString(R.string.master_key_setup_card_desc)
                },
                R.drawable.ic_master_key_dialog_icon,
                UserInfoType.MASTER_KEY,
                if(preferences.isMasterKeySurveyChecked) 1 else 0,
                preferences.isMasterKeySurveyChecked,
                true
            ),
            SurveyResultItem(
                6,
                resources.getString(R.string.add_personal_data_title),
                resources.getString(R.string.add_personal_data_description),
                R.drawable.ic_add_personal_data,
                UserInfoType.PERSONAL_DATA,
                1,
                preferences.isPersonalDataSurveyChecked,
                preferences.isMasterKeySurveyChecked
            ),
            SurveyResultItem(
                6,
                resources.getString(R.string.add_financial_accounts_title),
                resources.getString(R.string.add_financial_accounts_description),
                R.drawable.ic_add_financial_data,
                UserInfoType.FINANCIAL_DATA,
                1,
                preferences.isFinancialDataSurveyChecked,
                preferences.isMasterKeySurveyChecked
            )
        )
    }

    /**
     * Builds the two MALWARE cards: index 0 is Wi-Fi protection with id 8, and index 1 is Wi-Fi
     * security alerts with id 9. createSummary relies on that order.
     */
    override fun getPendingItems(): List<SurveyResultItem> {
        return listOf(
            SurveyResultItem(
                8,
                resources.getString(R.string.setup_public_wifi_protection),
                resources.getString(R.string.setup_public_wifi_protection_description),
                R.drawable.ic_vpn_disconnected,
                UserInfoType.WIFI_PROTECTION,
                1,
                preferences.sharedPreferences.getBoolean("is_wifi_protection_survey_checked", false), true
            ),

            SurveyResultItem(
                9,
                resources.getString(R.string.wifi_security_alerts),
                resources.getString(R.string.wifi_security_alerts_description),
                R.drawable.ic_safe_wifi_black,
                UserInfoType.WIFI_SECURITY,
                1,
                preferences.sharedPreferences.getBoolean("is_wifi_security_survey_checked", false), true
            )
        )
    }

    /**
     * Builds the two PASSWORD cards: index 0 selects monitored services, and index 1 adds an email
     * address. Both are always enabled.
     */
    override fun getCompletedItems(): List<SurveyResultItem> {
        return listOf(
            SurveyResultItem(
                4, resources.getString(R.string.choose_the_services_you_would_like_to_monitored),
                resources.getString(R.string.choose_the_services_you_would_like_to_monitored_description),
                R.drawable.ic_insight_data_breach_alert,
                UserInfoType.SELECT_SERVICES,
                1,
                preferences.isChooseMonitoredCompaniesSurveyChecked,
                true
            ),
            SurveyResultItem(
                5,
                resources.getString(R.string.add_email_address_to_receive_data_breach_alerts),
                resources.getString(R.string.add_email_address_to_receive_data_breach_alerts_description),
                R.drawable.ic_email_message,
                UserInfoType.ADD_EMAIL,
                1,
                preferences.sharedPreferences.getBoolean("is_add_email_survey_checked", false), true
            )
        )
    }

    /**
     * Builds the single PERSONAL_ID card, social media monitoring. Its checked flag ignores the
     * feature flag, which only countAnswered, getSurveyCount and createSummary consult.
     */
    override fun getAnsweredItems(): List<SurveyResultItem> {
        return listOf(
            SurveyResultItem(
                7,
                resources.getString(R.string.add_social_media_companies_to_monitor),
                resources.getString(R.string.add_social_media_companies_to_monitor_description),
                R.drawable.ic_social_media,
                UserInfoType.SOCIAL_MEDIA_MONITORING, 1,
                preferences.sharedPreferences.getBoolean("is_social_media_monitoring_survey_checked", false), true
            )
        )
    }

    /**
     * Builds the two CALL_SPAM cards: index 0 is call routing and index 1 is text blocking. Each
     * is checked from its own preference key.
     */
    override fun getSkippedItems(): List<SurveyResultItem> {
        return listOf(
            SurveyResultItem(
                2,
                resources.getString(R.string.review_and_update_call_routing_settings),
                resources.getString(R.string.review_and_update_call_routing_settings_description),
                R.drawable.id_call_routing_icon,
                UserInfoType.CALL_ROUTING,
                1,
                preferences.sharedPreferences.getBoolean("is_call_spam_survey_checked", false),
                true
            ),
            SurveyResultItem(
                3, resources.getString(R.string.block_all_text_from_email),
                resources.getString(R.string.block_all_text_from_email_description),
                R.drawable.ic_social_media, UserInfoType.TEXT_BLOCKING,
                1,
                preferences.sharedPreferences.getBoolean("is_text_blocking_survey_checked", false),
                true
            )
        )
    }

    /**
     * For each entry in itemsList, appends the summaryItemsList cards whose itemType belongs to
     * that entry's category, keeping summaryItemsList order. A null itemsList or an unknown
     * category adds nothing, and a repeated category appends its cards again. Example: [MALWARE,
     * MALICIOUS_LINKS] over all eleven cards yields WIFI_PROTECTION, WIFI_SECURITY, SAFE_BROWSING.
     */
    override fun mergeItems(
        itemsList: List<SurveyItemsModel>?,
        summaryItemsList: ArrayList<SurveyResultItem>
    ): ArrayList<SurveyResultItem> {
        val filteredCategory = arrayListOf<SurveyResultItem>()
        itemsList?.forEach { items ->
            when (items.surveyCategory) {
                "PERSONAL_ID" -> {
                    filteredCategory.addAll(summaryItemsList.filter {
                        it.itemType == UserInfoType.SOCIAL_MEDIA_MONITORING
                    })
                }

                "FINANCIAL" -> {
                    filteredCategory.addAll(summaryItemsList.filter {
                        it.itemType == UserInfoType.MASTER_KEY
                                || it.itemType == UserInfoType.PERSONAL_DATA
                                || it.itemType == UserInfoType.FINANCIAL_DATA
                    })
                    // Besides filtering, each FINANCIAL entry adds 3 to the shared weightedCount,
                    // on top of whatever countUnanswered last left there.
                    weightedCount += 3
                }

                "PASSWORD" -> {
                    filteredCategory.addAll(summaryItemsList.filter {
                        it.itemType == UserInfoType.SELECT_SERVICES || it.itemType == UserInfoType.ADD_EMAIL
                    })
                }

                "CALL_SPAM" -> {
                    filteredCategory.addAll(summaryItemsList.filter {
                        it.itemType == UserInfoType.CALL_ROUTING
                                || it.itemType == UserInfoType.TEXT_BLOCKING
                    })
                }
                "MALICIOUS_LINKS" -> {
                    filteredCategory.addAll(summaryItemsList.filter {
                        it.itemType == UserInfoType.SAFE_BROWSING
                    })
                }
                "MALWARE" -> {
                    filteredCategory.addAll(summaryItemsList.filter {
                        it.itemType == UserInfoType.WIFI_PROTECTION
                                || it.itemType == UserInfoType.WIFI_SECURITY
                    })
                }
            }
        }
        return filteredCategory
    }

    /**
     * Resets the shared checkedCount, then adds one for each checked flag among the cards of every
     * listed category. A null list returns 0, and a repeated category is counted again. Example:
     * [FINANCIAL, MALWARE] with only the master key and Wi-Fi protection checked returns 2.
     */
    override fun countAnswered(itemsList: List<SurveyItemsModel>?): Int {
        checkedCount = 0
        itemsList?.forEach { items ->
            when (items.surveyCategory) {
                "FINANCIAL" -> {
                    if (preferences.isMasterKeySurveyChecked) {
                        checkedCount++
                    }
                    if (preferences.isPersonalDataSurveyChecked) {
                        checkedCount++
                    }
                    if (preferences.isFinancialDataSurveyChecked) {
                        checkedCount++
                    }
                }

                "PERSONAL_ID" -> {
                    // Social media counts as answered only when both its preference and
                    // isSocialMediaMonitoringEnabled are true.
                    if (preferences.sharedPreferences.getBoolean("is_social_media_monitoring_survey_checked", false)
                        && featureFlags.isSocialMediaMonitoringEnabled()) {
                        checkedCount++
                    }
                }

                "PASSWORD" -> {
                    if (preferences.isChooseMonitoredCompaniesSurveyChecked) {
                        checkedCount++
                    }

                    if (preferences.sharedPreferences.getBoolean("is_add_email_survey_checked", false)) {
                        checkedCount++
                    }
                }

                "CALL_SPAM" -> {
                    if (preferences.sharedPreferences.getBoolean("is_call_spam_survey_checked", false)) {
                        checkedCount++
                    }
                    if (preferences.sharedPreferences.getBoolean("is_text_blocking_survey_checked", false)) {
                        checkedCount++
                    }
                }

                "MALICIOUS_LINKS" -> {
                    if (preferences.sharedPreferences.getBoolean("is_safe_browsing_survey_checked", false)) {
                        checkedCount++
                    }
                }
                "MALWARE" -> {
                    if (preferences.sharedPreferences.getBoolean("is_wifi_protection_survey_checked", false)) {
                        checkedCount++
                    }
                    if (preferences.sharedPreferences.getBoolean("is_wifi_security_survey_checked", false)) {
                        checkedCount++
                    }
                }
            }
        }
        return checkedCount
    }

    /**
     * Counts the checked flags of all eleven cards, whatever the categories, so the result ranges
     * from 0 to 11. Social media again also needs the feature flag. It overwrites the shared
     * checkedCount.
     */
    override fun getSurveyCount(): Int {
        checkedCount = 0
        if (preferences.sharedPreferences.getBoolean("is_call_spam_survey_checked", false)) {
            checkedCount++
        }
        if (preferences.sharedPreferences.getBoolean("is_text_blocking_survey_checked", false)) {
            checkedCount++
        }
        if (preferences.isChooseMonitoredCompaniesSurveyChecked) {
            checkedCount++
        }
        if (preferences.sharedPreferences.getBoolean("is_add_email_survey_checked", false)) {
            checkedCount++
        }
        if (preferences.sharedPreferences.getBoolean("is_social_media_monitoring_survey_checked", false)
            && featureFlags.isSocialMediaMonitoringEnabled()) {
            checkedCount++
        }
        if (preferences.sharedPreferences.getBoolean("is_wifi_protection_survey_checked", false)) {
            checkedCount++
        }
        if (preferences.sharedPreferences.getBoolean("is_wifi_security_survey_checked", false)) {
            checkedCount++
        }
        if (preferences.sharedPreferences.getBoolean("is_safe_browsing_survey_checked", false)) {
            checkedCount++
        }
        if (preferences.isMasterKeySurveyChecked) {
            checkedCount++
        }
        if (preferences.isPersonalDataSurveyChecked) {
            checkedCount++
        }
        if (preferences.isFinancialDataSurveyChecked) {
            checkedCount++
        }
        return checkedCount
    }

    /**
     * Sums the number of cards each listed category owns, ignoring checked state: FINANCIAL 3;
     * PASSWORD, CALL_SPAM and MALWARE 2; PERSONAL_ID and MALICIOUS_LINKS 1. Example: [FINANCIAL,
     * PASSWORD, PASSWORD] gives 3+2+2 = 7. Unknown categories add 0, and a null list gives 0.
     */
    override fun countUnanswered(itemsList: List<SurveyItemsModel>?): Int {
        weightedCount = 0
        itemsList?.forEach { items ->
            when (items.surveyCategory) {
                "FINANCIAL" ->
                    weightedCount += 3

                "PERSONAL_ID" ->
                    weightedCount++

                "PASSWORD" ->
                    weightedCount += 2

                "CALL_SPAM" ->
                    weightedCount += 2

                "MALICIOUS_LINKS" ->
                    weightedCount += 1

                "MALWARE" ->
                    weightedCount += 2
            }
        }
        return weightedCount
    }

    /**
     * Resets only the "is_survey_skipped" flag; the per-card checked flags stay as they are.
     * apply() writes to disk asynchronously.
     */
    override fun clearItems() {
        preferences.sharedPreferences.edit().putBoolean("is_survey_skipped", false).apply()
    }

    /**
     * Walks the categories in list order and returns the first unchecked card it finds, testing
     * each category's cards in a fixed order. It returns null when the list is null or empty, or
     * when nothing qualifies. Example: [PASSWORD, MALWARE], with services chosen but no email
     * added, returns the ADD_EMAIL card and never looks at MALWARE.
     */
    override fun createSummary(
        itemsList: List<SurveyItemsModel>?,
        userType: PremiumState
    ): SurveyResultItem? {
        // isNullOrEmpty carries a contract, so itemsList is smart-cast to non-null inside this
        // block.
        if (!itemsList.isNullOrEmpty()) {
            itemsList.forEach { items ->
                when (items.surveyCategory) {
                    "FINANCIAL" -> {
                        if (!preferences.isMasterKeySurveyChecked) {
                            // Each return calls a getter again, so the card comes back with fresh
                            // strings and preference values. Its index must match that getter's
                            // list order.
                            return getRemainingItems()[0]
                        } else if (!preferences.isPersonalDataSurveyChecked) {
                            return getRemainingItems()[1]
                        } else if (!preferences.isFinancialDataSurveyChecked) {
                            return getRemainingItems()[2]
                        }
                    }

                    "PERSONAL_ID" -> {
                        // The social media card is offered only while it is unchecked and the
                        // feature flag is on.
                        if (!preferences.sharedPreferences.getBoolean("is_social_media_monitoring_survey_checked", false)
                            && featureFlags.isSocialMediaMonitoringEnabled()) {
                            return getAnsweredItems()[0]
                        }
                    }

                    "PASSWORD" -> {
                        if (!preferences.isChooseMonitoredCompaniesSurveyChecked) {
                            return getCompletedItems()[0]
                        } else if (!preferences.sharedPreferences.getBoolean("is_add_email_survey_checked", false)) {
                            return getCompletedItems()[1]
                        }
                    }

                    "CALL_SPAM" -> {
                        // CALL_SPAM cards are offered only when userType is PremiumState.NoState.
                        // For other states this category is skipped and the loop moves to the next
                        // entry.
                        if (!preferences.sharedPreferences.getBoolean("is_call_spam_survey_checked", false)
                            && userType == PremiumState.NoState
                        ) {
                            return getSkippedItems()[0]
                        } else if (!preferences.sharedPreferences.getBoolean("is_text_blocking_survey_checked", false)
                            && userType == PremiumState.NoState
                        ) {
                            return getSkippedItems()[1]
                        }
                    }

                    "MALICIOUS_LINKS" -> {
                        if (!preferences.sharedPreferences.getBoolean("is_safe_browsing_survey_checked", false)) {
                            return getActiveItems()[0]
                        }
                    }

                    "MALWARE" -> {
                        if (!preferences.sharedPreferences.getBoolean("is_wifi_protection_survey_checked", false)) {
                            return getPendingItems()[0]
                        } else if (!preferences.sharedPreferences.getBoolean("is_wifi_security_survey_checked", false)) {
                            return getPendingItems()[1]
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Suspends on getDocumentSummary. Success sets each flag when its group of profile lists holds
     * at least one entry, and Error leaves both false.
     */
    override suspend fun isIdMonitoringDataAdded(): Pair<Boolean, Boolean> {
        var isFinAdded = false
        var isPersonalDataAdded = false
        when (val result = dataSource.getDocumentSummary()) {
            is DocumentListResult.Success -> {
                val document = result.allDocuments
                // Adds the sizes of the eight personal-identity lists, treating a null list as 0.
                // Example: one address and two emails give 3, so the personal flag becomes true.
                val personalIdCount =
                    (document.personalIdentityProfileList?.size ?: 0) +
                            (document.addressProfileList?.size ?: 0) +
                            (document.emailAddressProfileList?.size ?: 0) +
                            (document.phoneNumberProfileList?.size ?: 0) +
                            (document.ssnProfileList?.size ?: 0) +
                            (document.driverLicenseProfileList?.size ?: 0) +
                            (document.passportProfileList?.size ?: 0) +
                            (document.medicalIdProfileList?.size ?: 0)
                if (personalIdCount > 0) isPersonalDataAdded = true

                // Only credit or debit cards and bank accounts count toward the financial flag.
                val financialCount =
                    (document.creditOrDebitCardProfileList?.size ?: 0) +
                            (document.bankAccountProfileList?.size ?: 0)
                if (financialCount > 0) isFinAdded = true
            }

            is DocumentListResult.Error -> {
                isPersonalDataAdded = false
                isFinAdded = false
            }
        }
        // The first value is the personal-data flag and the second is the financial flag.
        return isPersonalDataAdded to isFinAdded
    }
}
