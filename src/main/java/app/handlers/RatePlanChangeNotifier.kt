/*
 * Turns each rate plan change into a prompt, shown as a dialog when the app is in the foreground
 * or as a notification when it is in the background. execute pairs every change with a price event
 * and picks the upgrade or downgrade variant from the change's switch flag. It then routes the
 * change by the current foreground state. A background arrival sets planChangePending and stores
 * the flag as text in RatePlanStateStore's preferences. A second subscription waits for the next
 * foreground state, fetches a fresh price, shows the dialog and then clears both the flag and the
 * stored value.
 */
package app.handlers

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.analytics.events3.ModalEvents
import app.analytics8.DashboardNameResolver
import app.clicks.ClickDispatcher
import app.dialog3.DialogInfo
import app.dialog3.DialogPresenter
import app.events3.EventSource
import app.events3.PlanCharges
import app.init2.Callback
import app.lifecycle2.AppForegroundObserver
import app.lifecycle2.AppForegroundState
import app.navigation2.ActivityTracker
import app.navigation2.Navigator
import app.navigation3.RouteIntents
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationModel
import com.att.mobilesecurity.R
import com.att.mobilesecurity.evsaza.rateplanchange.RatePlanChangeDetails
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Observable
import rx.Scheduler
import rx.functions.Func2

/**
 * Runs as a Callback with every collaborator injected; the background scheduler is used for
 * subscribing and the main scheduler for handling results.
 */
class RatePlanChangeNotifier(
    val appVisibilityManager: AppForegroundObserver,
    val context: Application,
    val ratePlanChangeObservable: Observable<RatePlanChangeDetails>,
    val notifications: NotificationController,
    val deepLinkingActivities: RouteIntents,
    val intentFactory: PendingIntentFactory,
    val activityManager: ActivityTracker,
    val ratePlanStateStoreImpl: RatePlanStateStore,
    val appNavigator: Navigator,
    val subscriptionAlertScreenViewEvent: ModalEvents,
    val analyticsCommonUtilsImpl: DashboardNameResolver,
    val planPriceHandler: EventSource,
    val generalNotificationsChannel: NotificationChannel2,
    val mainScheduler: Scheduler,
    val backgroundScheduler: Scheduler
) : Callback {

    val logger: Logger = LoggerFactory.getLogger(RatePlanChangeNotifier::class.java)

    // Set when a change arrived in background; the dialog is shown on the next foreground
    var planChangePending: Boolean = false
    /**
     * Handle of the dialog built by the latest showDialog call; each call overwrites it.
     */
    var dialogHandle: DialogPresenter.PreparedDialog? = null

    /**
     * Builds and shows the dialog on the activity that is current right now; with no current
     * activity it returns without showing anything or logging analytics. Only the message resource
     * takes premiumPlanCharge as a format argument, so a charge such as 9.99 appears inside the
     * message text.
     */
    fun showDialog(ratePlanChangeType: RatePlanChangeType, premiumPlanCharge: String) {
        val currentActivity = activityManager.currentActivity ?: return
        val dialogPresenter = DialogPresenter(currentActivity)
        val layoutInflater: LayoutInflater = currentActivity.layoutInflater
        // Inflated without a parent; the whole view is handed to DialogPresenter through
        // DialogInfo below.
        val view = layoutInflater.inflate(R.layout.custom_rate_plan_change_status_dialog, null)
        val btnUpgrade = view.findViewById<TextView>(R.id.rate_plan_change_button1)
        val btnLater1 = view.findViewById<TextView>(R.id.rate_plan_change_button2)
        val btnLater2 = view.findViewById<TextView>(R.id.rate_plan_change_button3)
        val title = view.findViewById<TextView>(R.id.rate_plan_change_title)
        val desc = view.findViewById<TextView>(R.id.rate_plan_change_message)
        title.text = context.getString(ratePlanChangeType.dialogTitleId)
        desc.text = context.getString(ratePlanChangeType.dialogMessageId, premiumPlanCharge)
        btnUpgrade.text = context.getString(ratePlanChangeType.positiveBtn)
        btnLater1.text = context.getString(ratePlanChangeType.negativeBtn)
        // Both secondary buttons get the same negative label; only one is made visible below, and
        // each has its own click listener.
        btnLater2.text = context.getString(ratePlanChangeType.negativeBtn)
        val screenName = analyticsCommonUtilsImpl.getCurrentScreenName()
        val dashboardName = analyticsCommonUtilsImpl.getDashboardName()
        val modalTitle = title.text.toString()
        val modalDescription = desc.text.toString()
        // The modal event reuses the texts just resolved, so it is logged before the dialog is
        // built or shown.
        subscriptionAlertScreenViewEvent.trackModal(
            screenName,
            dashboardName,
            modalTitle,
            modalDescription
        )

        // Upgrade shows the third button and hides the second; downgrade does the reverse, so
        // exactly one negative button is visible.
        if (ratePlanChangeType == RatePlanChangeType.RatePlanChangeUpgrade) {
            btnLater2.visibility = View.VISIBLE
            btnLater1.visibility = View.GONE
        } else {
            btnLater2.visibility = View.GONE
            btnLater1.visibility = View.VISIBLE
        }
       val dialogInfo = DialogInfo(
           null, null, null,
           null, null, null, null,
           null, null, null, false,
           true, NoOpAction(), null, view,
           null, null, null, null
       )
        // Only builds the dialog; listeners are attached next and show() comes last.
        dialogHandle = dialogPresenter.buildDialog(dialogInfo)

       btnUpgrade.setOnClickListener(ViewActionClickListener(ratePlanChangeType, this, 0))
        btnLater1.setOnClickListener(ClickDispatcher(this, 1))
        btnLater2.setOnClickListener(NavigationClickListener(this, 0))

        // show() is skipped if buildDialog returned null.
        dialogHandle?.show()
    }

   override fun execute() {
        // zipWith pairs items by position, so the first change goes with the first price event,
        // the second with the second, and so on. A change waits until a matching price event
        // arrives. map<Unit> does the routing as a side effect, the empty onNext ignores its
        // result, and an error is logged and ends this stream.
        ratePlanChangeObservable.zipWith(planPriceHandler.events(), RatePlanDetailsMapper)
                .subscribeOn(backgroundScheduler)
                .observeOn(mainScheduler)
                .map<Unit> { pair ->
                    val shouldPlanChange: Boolean = pair.first
                    val upgradePrice: String = pair.second
                    // A true switch flag selects upgrade; false selects downgrade.
                    val ratePlanChangeType =
                            if (shouldPlanChange) {
                                RatePlanChangeType.RatePlanChangeUpgrade
                            } else {
                                RatePlanChangeType.RatePlanChangeDowngrade
                            }
                    // FOREGROUND shows the dialog at once with the zipped price;
                    // FOREGROUND_ACTIVITY_EXCLUDED drops the change, storing nothing and leaving
                    // planChangePending untouched.
                    when (appVisibilityManager.currentState()) {
                        AppForegroundState.FOREGROUND -> showDialog(ratePlanChangeType, upgradePrice)
                        AppForegroundState.BACKGROUND -> {
                            planChangePending = true
                            // The flag is stored as the string "true" or "false" and read back
                            // with toBoolean by the second subscription.
                            ratePlanStateStoreImpl.sharedPreferences.edit()
                                    .putString(KEY_RATE_PLAN_PAYLOAD, shouldPlanChange.toString())
                                    .apply()
                            // Prefers the app's launch intent with its package cleared and its
                            // flags replaced by NEW_TASK plus RESET_TASK_IF_NEEDED; if there is no
                            // launch intent the whole chain yields null and myDeviceIntent is
                            // used.
                            val contentIntent =
                                    context.packageManager
                                            .getLaunchIntentForPackage(context.packageName)
                                            ?.setPackage(null)
                                            ?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) ?: deepLinkingActivities.myDeviceIntent()

                            // The notification texts are the same resources for both variants and
                            // take no price argument.
                            val notificationModel = NotificationModel.defaultBuilder().apply {
                                channelId = NOTIFICATION_ID_RATE_PLAN_CHANGE
                                title = context.getString(ratePlanChangeType.notificationTitleId)
                                text = context.getString(ratePlanChangeType.notificationMessageId)
                                channel = generalNotificationsChannel
                            }.build()
                            // FLAG_CANCEL_CURRENT goes through mutableFlags before use, and the
                            // request code is always 0.
                            val flagsMutable = intentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT)
                            val pendingIntent = intentFactory.createActivityPendingIntent(0, flagsMutable, contentIntent)
                            notifications.show(notificationModel, pendingIntent, null)
                        }
                        AppForegroundState.FOREGROUND_ACTIVITY_EXCLUDED -> {}
                    }
                }
                .subscribe({ }, { error -> logger.error("Failed to handle rate plan change", error) })
       // Show the deferred dialog once the app comes back to the foreground
       appVisibilityManager.observeState()
                .filter { foregroundState ->
                    foregroundState == AppForegroundState.FOREGROUND && planChangePending
                }
                .flatMap { planPriceHandler.events() }
                .subscribeOn(backgroundScheduler)
                .observeOn(mainScheduler)
                .subscribe({ planCharges: PlanCharges ->
                    val actionAvailable = ratePlanStateStoreImpl.sharedPreferences.getString(KEY_RATE_PLAN_PAYLOAD, null)
                    // flatMap opens a fresh price stream on each qualifying foreground emission,
                    // so the dialog gets the current premium charge, not one from when the change
                    // arrived. The filter depends on planChangePending, which is held only in
                    // memory, so a value stored before a process restart is not read by this path.
                    val shouldShowAction = !actionAvailable.isNullOrEmpty()
                    // An absent or empty value skips the dialog but leaves planChangePending true,
                    // so the next foreground emission checks again.
                    if (shouldShowAction) {
                        val ratePlanChangeType =
                                if (actionAvailable!!.toBoolean()) {
                                    RatePlanChangeType.RatePlanChangeUpgrade
                                } else {
                                    RatePlanChangeType.RatePlanChangeDowngrade
                                }
                        showDialog(ratePlanChangeType, planCharges.premiumPlanCharge)
                        // Writing null removes the key, so another price event from the same inner
                        // stream finds nothing and does not show the dialog again.
                        ratePlanStateStoreImpl.sharedPreferences.edit()
                                .putString(KEY_RATE_PLAN_PAYLOAD, null)
                                .apply()
                        // Reset even when showDialog returned early for lack of a current
                        // activity, so that change is not retried.
                        planChangePending = false
                    }
                }, { error -> logger.error("Failed to show pending rate plan change", error) })
    }

    /**
     * String resources per variant: dialog texts and button labels differ, while the notification
     * texts are shared.
     */
    enum class RatePlanChangeType(
            val dialogTitleId: Int,
            val dialogMessageId: Int,
            val notificationTitleId: Int,
            val notificationMessageId: Int,
            val positiveBtn: Int,
            val negativeBtn: Int
    ) {
        /**
         * Chosen when shouldSwitchPlan is true; its positive label is the cancel-subscription
         * string.
         */
        RatePlanChangeUpgrade(
                R.string.rate_plan_change_upgrade_dialog_title,
                R.string.rate_plan_change_upgrade_dialog_message,
                R.string.rate_plan_change_notification_title,
                R.string.rate_plan_change_notification_message,
                R.string.cancel_subscription_button,
                R.string.i_will_do_it_later_button
        ),
        /**
         * Chosen when shouldSwitchPlan is false.
         */
        RatePlanChangeDowngrade(
                R.string.rate_plan_change_downgrade_dialog_title,
                R.string.rate_plan_change_downgrade_dialog_message,
                R.string.rate_plan_change_notification_title,
                R.string.rate_plan_change_notification_message,
                R.string.upgrade_button,
                R.string.no_thanks_button
        )
    }

    /**
     * Zip function for execute that keeps only the switch flag and the premium charge, returned as
     * an android.util.Pair read through first and second.
     */
    object RatePlanDetailsMapper : Func2<RatePlanChangeDetails, PlanCharges, Pair<Boolean, String>> {
        override fun call(ratePlanDetails: RatePlanChangeDetails, planCharges: PlanCharges): Pair<Boolean, String> {
            return Pair.create(ratePlanDetails.shouldSwitchPlan, planCharges.premiumPlanCharge)
        }
    }

    companion object {
        /**
         * Preference key for the deferred flag; a non-empty value means a change is still waiting
         * for its dialog.
         */
        private const val KEY_RATE_PLAN_PAYLOAD = "rate.plan.payload"
        /**
         * Assigned to the notification model's channelId.
         */
        private const val NOTIFICATION_ID_RATE_PLAN_CHANGE = "NOTIFICATION_ID_RATE_PLAN_CHANGE"
    }
}
