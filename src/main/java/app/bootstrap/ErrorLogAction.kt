/*
 * Gives an Rx subscriber callback one of several fixed reactions, chosen by the integer type set
 * at construction, so one class can serve many subscriptions. Most branches cast the emitted value
 * to Throwable and log it through the LOG of one of the imported classes. Type 12 instead resets a
 * SessionTracker. Types 4 and 7, and any type not listed, do nothing.
 */
package app.bootstrap

import app.passwords.AccountViewModel
import app.account.EmailAccountViewModel
import app.devicescan2.DeviceScanViewModel
import app.list.AppPermissionsViewModel
import app.list.PlanChargesViewModel
import app.newsroom.NewsroomLinkerObserver
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer
import provisioning.ProvisioningClient
import publisher.SafeBrowsingFeaturePublisher
import safebrowsing.SafeBrowsingInitializer
import vpn.service.SessionTracker
import sync.SyncObserver
import rx.functions.Action1

/**
 * Subscriber callback; [type] selects what is done with the emitted value,
 * in most cases logging the received error.
 */
class ErrorLogAction(@JvmField val type: Int) : Action1<Any?> {
    override fun call(o: Any?) {
        // The emitted value must match the branch's cast, Throwable for logging branches and
        // SessionTracker for 12, or the cast throws ClassCastException; null also fails these
        // non-null casts.
        when (type) {
            0 -> PushTokenUpdater.LOG.error("Failed to update push token", o as Throwable)
            1 -> AccountViewModel.LOG.error("Error during observePlanCharges : ${o as Throwable}")
            2 -> EmailAccountViewModel.LOG.error("Error on Updating Email Account information", o as Throwable)
            3 -> {
                val t = o as Throwable
                // A null message is concatenated as the text "null", so the line is still logged.
                DeviceScanViewModel.LOG.error("Error getting scan state, msg = " + t.message + ", throwable = " + t)
            }
            // These branches never cast, so they accept any value, including null.
            4, 7 -> {}
            5 -> AppPermissionsViewModel.LOG.error(
                "An error occurred when getting the app's permission list: " + (o as Throwable).message
            )
            6 -> PlanChargesViewModel.LOG.error("Error observing plan charges", o as Throwable)
            8 -> NewsroomLinkerObserver.LOG.error(
                "[newsroom-feature] Error processing linker event " + (o as Throwable).message
            )
            9 -> ProvisioningClient.LOG.error("{} UpdateAccount: ", "Prov-SA", (o as Throwable).message)
            10 -> SyncObserver.LOG.error((o as Throwable).message)
            11 -> SafeBrowsingFeaturePublisher.LOG.error(
                "[SafeBrowsingFeaturePublisher] Error while observing pcp operating mode changes",
                o as Throwable
            )
            // Here the emitted value is not an error; it must be the tracker itself, which is
            // reset.
            12 -> (o as SessionTracker).reset()
            13 -> SafeBrowsingInitializer.LOG.error(
                "{} Error while starting/stopping VPN {}", "[SafeBrowsingInitializer]", o as Throwable
            )
            14 -> SafeBrowsingInitializer.LOG.error(
                "{} Error while Send SafeBrowsingUsage. {}", "[SafeBrowsingInitializer]", o as Throwable
            )
            15 -> SafeBrowsingUsageInitializer.LOG.error(
                "{} initialize, Error: {}",
                "[SafeBrowsingUsageInitializer]",
                o as Throwable
            )
            else -> {}
        }
    }
}
