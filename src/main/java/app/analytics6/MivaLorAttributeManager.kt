/*
 * Publishes user analytics attributes based on whether the account is activated. execute watches
 * the activation flag from the account settings. When the account is activated, it registers a
 * foreground observer on the main thread and republishes the current attribute map on every armor
 * state change. It also reports stored preference values through the report helper, starts change
 * observers and initial reports on each attribute source, and writes breach counts into the
 * analytics data store. When the account is not activated, it publishes the default attribute map
 * instead. Stream work subscribes on the background scheduler, and a coroutine scope built from
 * the injected dispatcher is used only to switch to the main thread.
 */
package app.analytics6

import android.content.SharedPreferences
import androidx.lifecycle.ProcessLifecycleOwner
import account2.AccountSettingsProvider
import app.analytics.AnalyticsEvent
import app.analytics7.AnalyticsDataStore
import app.analytics7.AnalyticsEventRouter
import app.analytics8.AppAccessCountAnalyticsAttributes
import app.analytics8.CommonAttributesProvider
import app.analytics8.FeatureEnabledAnalyticsProvider
import app.analytics8.IdPasswordAnalyticsAttributes
import app.analytics8.IdentityAnalyticsProperties
import app.analytics8.IdentityProperties
import app.analytics6.PresenterLifecycleObserver
import app.analytics8.ThreatReporter
import app.attributes.ServiceControl
import app.breach4.BreachRepository
import app.breach4.BreachRepository2
import app.device2.DateFormatter
import app.init2.Callback
import com.peltara.shaded.slf4j.LoggerFactory
import app.util.unboxOrFalse
import analytics.events.ServiceMonitoringEvents2
import java.util.Date
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable
import rx.Scheduler

/**
 * Runs as a Callback whose entry point is execute. Each call to execute adds a new subscription to
 * the settings stream, so repeated calls repeat all the reporting below.
 */
class MivaLorAttributeManager(private val analytics: AnalyticsEventRouter,
                                  private val mivaLorAttributeManager: CardItemClickHandler,
                                  private val featureEnabledAnalyticsProvider: FeatureEnabledAnalyticsProvider,
                                  private val breachServicesInteractor: BreachRepository2,
                                  private val eltaBexInteractor: BreachRepository,
                                  private val deviceAlertsAnalyticsAttributes: ThreatReporter,
                                  private val analyticsDataStore: AnalyticsDataStore,
                                  private val appAccessCountAnalyticsAttributes: AppAccessCountAnalyticsAttributes,
                                  private val safeBrowsingAnalyticsAttributes: ResourceManager,
                                  private val deviceAttributesManager: VelmeRioScreenKt,
                                  private val idPasswordAnalyticsAttributes: IdPasswordAnalyticsAttributes,
                                  private val callsAnalyticsAttributes: PresenterLifecycleObserver,
                                  private val textAnalyticsAttributes: ServiceControl,
                                  private val identityAnalyticsProperties: IdentityAnalyticsProperties,
                                  private val account: AccountSettingsProvider,
                                  private val userAttributeHelper: AlertDeleteAction,
                                  private val countsHistoryTimeLine: BreachServicesInteractor,
                                  private val devicePermissionsAnalyticsAttributes: IdentityProperties,
                                  private val commonAttributesProvider: CommonAttributesProvider,
                                  private val attributeSharedPref: SharedPreferences,
                                  private val backgroundScheduler: Scheduler,
                                  backgroundDispatcher: CoroutineDispatcher) : Callback {

    // Built once from the injected dispatcher. Its only job is to launch the hop to
    // Dispatchers.Main that registers the lifecycle observer.
    private val backgroundScope = CoroutineScope(backgroundDispatcher)

    override fun execute() {
        // Maps every settings emission to its activation flag, so later operators see only Boolean
        // values.
        val activationStates = account.observeSettings()
                .map { it.isActivated }
        // Merges the first value with the deduplicated stream, then applies distinct over the
        // whole lifetime. Each flag value therefore reaches the subscriber at most once. For
        // example, if settings emit false, true, false, the subscriber gets false and then true,
        // and the second false is dropped. This keeps the activated branch from running twice.
        Observable.merge(activationStates.take(1), activationStates.distinctUntilChanged())
                .distinct()
                .subscribe { activated ->
                    if ((activated as Boolean?).unboxOrFalse()) {
                        // register the app foreground observer on the main thread
                        backgroundScope.launch {
                            // Lifecycle observers must be added on the main thread, so this block
                            // switches away from the background dispatcher first.
                            withContext(Dispatchers.Main) {
                                ProcessLifecycleOwner.get().lifecycle.addObserver(AppForegroundObserver(this@MivaLorAttributeManager))
                            }
                        }

                        //update for every armor state change
                        mivaLorAttributeManager.observeArmorStateChanges().startWith(null)
                                .subscribeOn(backgroundScheduler)
                                .subscribe { publishAttributes(mivaLorAttributeManager.currentAttributes()) }

                        //write user attribute
                        userAttributeHelper.report(AnalyticsAttribute.REGISTRATION_SOURCE, attributeSharedPref.getString(AnalyticsAttribute.REGISTRATION_SOURCE.key, "").toString())
                        // Stored dates that are missing fall back to the epoch string, so the
                        // attribute is always reported with a parseable ISO 8601 value.
                        userAttributeHelper.report(AnalyticsAttribute.REGISTRATION_DATE, attributeSharedPref.getString(AnalyticsAttribute.REGISTRATION_DATE.key, "1970-01-01T00:00:00Z").toString())
                        // Unlike the other dates, a missing status-changed date defaults to the
                        // current time, formatted for the server.
                        userAttributeHelper.report(AnalyticsAttribute.STATUS_CHANGED_DATE, attributeSharedPref.getString(AnalyticsAttribute.STATUS_CHANGED_DATE.key, DateFormatter.dateToServerIso8601(Date())).toString())
                        userAttributeHelper.report(AnalyticsAttribute.STOPPED_DATE, attributeSharedPref.getString(AnalyticsAttribute.STOPPED_DATE.key, "1970-01-01T00:00:00Z").toString())
                        userAttributeHelper.report(AnalyticsAttribute.LAST_EVENT_DATE, attributeSharedPref.getString(AnalyticsAttribute.LAST_EVENT_DATE.key, "1970-01-01T00:00:00Z").toString())
                        userAttributeHelper.report(AnalyticsAttribute.LAST_STATE, attributeSharedPref.getString(AnalyticsAttribute.LAST_STATE.key, "").toString())
                        // Counters that have never been stored default to 0, so the open count and
                        // check-in counts below report 0 when absent.
                        userAttributeHelper.report(AnalyticsAttribute.APP_OPEN_COUNT, attributeSharedPref.getInt(AnalyticsAttribute.APP_OPEN_COUNT.key, 0))

                        val checkInCount = attributeSharedPref.getInt(AnalyticsAttribute.CHECK_IN_COUNT.key, 0)
                        val dailyCheckInCount = attributeSharedPref.getInt(AnalyticsAttribute.DAILY_CHECK_IN_COUNT.key, 0)
                        // A second source for the daily check-in count, read from the history
                        // timeline under the shared daily check-in key.
                        val dailyCheckInCountForTimeLine = countsHistoryTimeLine.getCount(ServiceMonitoringEvents2.dailyCheckInHistoryKey)
                        userAttributeHelper.report(AnalyticsAttribute.CHECK_IN_COUNT, checkInCount)

                        // Reports whichever daily count is larger. For example, a stored value of
                        // 3 and a timeline count of 5 report 5. This means neither source can
                        // lower the reported number.
                        userAttributeHelper.report(AnalyticsAttribute.DAILY_CHECK_IN_COUNT, max(dailyCheckInCount, dailyCheckInCountForTimeLine))

                        userAttributeHelper.report(AnalyticsAttribute.LAST_CHECK_IN_DATE, attributeSharedPref.getString(AnalyticsAttribute.LAST_CHECK_IN_DATE.key,"").toString())
                        // The streak is turned into a String here, while other counters are passed
                        // as Int. Both reach the event as the same text because report calls
                        // toString on every value.
                        userAttributeHelper.report(AnalyticsAttribute.CHECK_IN_STREAK, attributeSharedPref.getInt(AnalyticsAttribute.CHECK_IN_STREAK.key, 0).toString())


                        // Starts change observation on each attribute source, so later changes get
                        // reported. The reportAttributes calls below then send each source's
                        // current values once.
                        idPasswordAnalyticsAttributes.observeChanges()
                        identityAnalyticsProperties.observeChanges()
                        appAccessCountAnalyticsAttributes.observeChanges()
                        featureEnabledAnalyticsProvider.observeChanges()
                        deviceAlertsAnalyticsAttributes.observeChanges()
                        deviceAttributesManager.observeChanges()
                        safeBrowsingAnalyticsAttributes.observeChanges()
                        callsAnalyticsAttributes.observeChanges()
                        textAnalyticsAttributes.observeChanges()

                        featureEnabledAnalyticsProvider.reportAttributes()
                        deviceAlertsAnalyticsAttributes.reportAttributes()
                        appAccessCountAnalyticsAttributes.reportAttributes()
                        idPasswordAnalyticsAttributes.reportAttributes()
                        callsAnalyticsAttributes.reportAttributes()
                        textAnalyticsAttributes.reportAttributes()
                        safeBrowsingAnalyticsAttributes.reportAttributes()
                        // Safe browsing is the only source that sends two separate groups: its
                        // general attributes and its settings attributes.
                        safeBrowsingAnalyticsAttributes.reportSettingsAttributes()
                        deviceAttributesManager.reportDeviceAttributes()
                        identityAnalyticsProperties.reportAttributes()

                        // Counts only subscribed breach companies and stores that count as a
                        // string under the breach service count key. The empty error callback ends
                        // the stream on failure without writing anything.
                        breachServicesInteractor.allBreachCompaniesSubject
                                .subscribeOn(backgroundScheduler)
                                .map { result -> result.value.filter { it.isSubscribed } }
                                .subscribe({ services -> analyticsDataStore.putString("analytics.breach.service.count", services.size.toString()) }, { })

                        // Stores the number of visible breach reports each time the list emits. As
                        // above, errors end the subscription silently.
                        eltaBexInteractor.observeVisibleBreaches()
                                .subscribeOn(backgroundScheduler)
                                .subscribe({ reports -> analyticsDataStore.putString("analytics.breach.alerts.count", reports.size.toString()) }, { })

                        //to identity tracker state change while active armor state happened
                        userAttributeHelper.report(AnalyticsAttribute.HAS_EMAIL, !account.settings.email.isNullOrEmpty())
                    } else {
                        // When the account is not activated, the default attribute map is
                        // published in one event and nothing else is reported.
                        publishAttributes(mivaLorAttributeManager.defaultAttributes())
                    }
                }
    }

    // Turns the whole map into one SET_ATTRIBUTE event keyed by each attribute's key, in insertion
    // order. Null values are skipped and logged. For example, a map of {A to 1, B to null}
    // produces an event with only A set to "1", plus one error log for B.
    fun publishAttributes(attributeToValue: LinkedHashMap<AnalyticsAttribute, Any?>) {
        val builder = AnalyticsEvent.builder()
        builder.setType(AnalyticsEvent.EventType2.SET_ATTRIBUTE)
        for ((k, v) in attributeToValue) {
            if (v != null) {
                builder.attributes()[k.key] = v.toString()
            } else {
                LOGGER.error("Couldn't add attribute $k because its value is null")
            }
        }
        // The event is tracked even when every value was null, in which case it carries no
        // attributes.
        analytics.track(builder.build())
    }

    companion object {
        /**
         * The logger is named after this class so that null-attribute errors can be traced to it.
         */
        val LOGGER = LoggerFactory.getLogger(MivaLorAttributeManager::class.java.name)
    }
}
