/*
 * Runs as an init callback that, when its feature group is enabled, subscribes to open-network
 * connection events and passes each network name to OpenNetworkNotificationAction, which uses this
 * handler's context, preferences, analytics and launcher fields. Stream errors go to
 * ActionDispatcher. The returned subscription is not stored, so nothing here can cancel it.
 */
package opennetwork

import android.app.Application
import android.content.SharedPreferences
import app.account2.ActionDispatcher
import app.analytics.AnalyticsListener
import app.init2.Callback
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.wifi.WifiTriggerController
import com.peltara.shaded.slf4j.Logger
import features.FeatureGroup
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Scheduler
import subscription.removal.IndexedCallAdapter
import system.Clock
import upsell.WifiPremiumUpsellLauncher

class OpenNetworkConnectHandler(
    mNetworkSecurityInitializer: WifiTriggerController,
    val mContext: Application,
    val mBackgroundScheduler: Scheduler,
    val mMainScheduler: Scheduler,
    val mNotifications: NotificationController,
    val mGeneralNotificationChannel: NotificationChannel2,
    val mSharedPreferences: SharedPreferences,
    val mSystemWrapper: Clock,
    val mTriggerOpenNetworkConnect: FeatureGroup,
    val mWifiPremiumUpsellLauncher: WifiPremiumUpsellLauncher,
    val mPendingIntentFactory: PendingIntentFactory,
    val mAnalytics: AnalyticsListener
) : Callback {
    val networkSecurityInitializer = mNetworkSecurityInitializer
    val logger: Logger = LoggerFactory.getLogger(OpenNetworkConnectHandler::class.java)

    override fun execute() {
        // With the feature group disabled, execute does nothing and no connection events are
        // observed.
        if (mTriggerOpenNetworkConnect.isEnabled()) {
            // subscribeOn puts the upstream subscription on the main scheduler, while observeOn
            // delivers names and errors to the handlers on the background scheduler.
            networkSecurityInitializer.openNetworkConnections
                .observeOn(mBackgroundScheduler)
                .subscribeOn(mMainScheduler)
                .subscribe(
                    IndexedCallAdapter(7, OpenNetworkNotificationAction(this)),
                    ActionDispatcher(this, 19)
                )
        }
    }
}
