/*
 * Reports two analytics attributes for text spam protection: a threat summary and a
 * features-enabled string. start() replays the last saved threat summary, or zero counts if none
 * was saved. stop() subscribes to the setup state stream. Each distinct state other than NONE
 * reports the string built by the name getter through pause(). Reaching ALL_SET launches a
 * coroutine that feeds spam message lists into ObserveSpamThreatsJob.ThreatCollector, which
 * reports and saves new summaries.
 */
package app.attributes

import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.provider.SafeBrowsingController
import app.rx.toFlow
import app.welviro.SetupState
import app.state.StateStream
import app.analytics6.AnalyticsAttribute
import app.analytics6.Reporter
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rx.Observable
import rx.Scheduler
import util.provider.Provider

class TextAnalyticsAttributesImpl(
    private val context: Context,
    private val sharedPreference: SharedPreferences,
    val userAttributeHelper: Reporter,
    private val permissionStateProvider: StateStream<SetupState>,
    private val msgDataProvider: Provider<SafeBrowsingController>,
    val attributeSharedPref: SharedPreferences,
    private val backgroundScheduler: Scheduler,
    private val mainScheduler: Scheduler,
    backgroundDispatcher: CoroutineDispatcher
) : ServiceControl {

    private val logger: Logger = LoggerProvider.getLogger(TextAnalyticsAttributesImpl::class.java.name)

    private val backgroundDispatcher = CoroutineScope(backgroundDispatcher)

    override fun start() {
        val ab = AnalyticsAttribute.CALLS_TEXTS_SMS_THREATS
        val attributeName = ab.attributeName
        val foundThreats = "found_threats" to "0"
        val newThreats = "new_threats" to "0"

        val startSettings = hashMapOf(foundThreats, newThreats)

        val value = startSettings.entries.joinToString("&") { "${it.key}=${it.value}" }
        // The default is used only when nothing has been saved yet, so before the first collected
        // list the attribute reads found_threats=0 and new_threats=0, in HashMap iteration order.
        val lastValue = attributeSharedPref.getString(attributeName, value)
        if (lastValue != null) {
            userAttributeHelper.report(ab, lastValue)
        }
    }

    override fun stop() {
        permissionStateProvider
            .subscribeOn(backgroundScheduler)
            .observeOn(mainScheduler)
            .distinctUntilChanged()
            .subscribe({
                if (it != SetupState.NONE) {
                    pause()
                }
                if (it == SetupState.ALL_SET) {
                    // Collection runs on the scope built over the injected dispatcher, not on
                    // mainScheduler where this callback is observed.
                    backgroundDispatcher.launch {
                        msgDataProvider.get().observeSpamMessages().toFlow().collect(
                            ObserveSpamThreatsJob.ThreatCollector(this@TextAnalyticsAttributesImpl)
                        )
                    }
                }
            }, {
                logger.error("Error observing setup state", it)
            })
    }

    override fun pause() {
        val currentState = name
        val attributeAb = AnalyticsAttribute.FEATURES_ENABLED_CALLS_TEXTS
        userAttributeHelper.report(attributeAb, currentState)
    }

    override val name: String
        get() {
            val state = permissionStateProvider.value
            // Notifications count as on only if the app preference, which defaults to true, and
            // the system notification setting both allow them.
            val notificationEnabled = sharedPreference.getBoolean("spam_text_alert_notification_enabled", true)
                    && NotificationManagerCompat.from(context).areNotificationsEnabled()
            // The state must be non-null, or the !! throws. Any state other than ALL_SET, DISABLED
            // or PERMISSION_REQUIRED, NONE included, maps to "set up required".
            val smsState =
                if (state!! == SetupState.ALL_SET) "enabled" else if (state == SetupState.DISABLED) "disabled" else if (state == SetupState.PERMISSION_REQUIRED) "permissions required" else "set up required"
            // Spam text alerts count as enabled only once setup is done and notifications are allowed
            val spamAlertsState = if ((state == SetupState.ALL_SET
                            || state == SetupState.PERMISSION_REQUIRED
                            && sharedPreference.getBoolean("is_all_set_done_bottom_sheet_shown", false))
                    && notificationEnabled
            ) "enabled" else "disabled"
            // Since && binds tighter than ||, PERMISSION_REQUIRED counts only when the all-set
            // bottom sheet flag is true. Example: PERMISSION_REQUIRED with the flag true and
            // notifications on gives sms_protection=permissions required&spam_text_alerts=enabled,
            // with mapOf keeping this key order.
            val startSettings = mapOf("sms_protection" to smsState, "spam_text_alerts" to spamAlertsState)
            return startSettings.entries.joinToString("&") { "${it.key}=${it.value}" }
        }
}
