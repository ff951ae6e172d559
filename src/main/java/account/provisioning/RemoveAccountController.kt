/*
 * Restarts the app at its launcher with a removal flag, or notifies the user, once the account has
 * been unregistered, depending on whether the app is in front. An event from unregisterObservable
 * calls the reporter's start and stop and reads the current visibility state. In foreground it
 * launches the launcher at once; in background it posts a notification and raises pendingRemoval.
 * A second subscription on visibility changes consumes that flag and launches the launcher when
 * the app next comes to the foreground. Both subscriptions are created by execute, and the result
 * listener is told true after every unregister event.
 */
package account.provisioning

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import app.analytics6.Reporter
import features.FeatureGroup
import app.init2.Callback
import app.lifecycle2.AppForegroundObserver
import app.lifecycle2.AppForegroundState
import com.peltara.shaded.slf4j.LoggerFactory
import app.navigation3.RouteIntents
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel
import app.notify.model.NotificationController
import app.notify.model.NotificationModel
import app.removeaccount.ResultListener
import com.att.mobilesecurity.R
import com.att.mobilesecurity.compose.launcher.AppLauncherActivity
import rx.Observable
import rx.Scheduler

class RemoveAccountController(private val appVisibilityManager: AppForegroundObserver,
                              private val context: Application,
                              private val notifications: NotificationController,
                              private val deepLinkingActivities: RouteIntents,
                              private val intentFactory: PendingIntentFactory,
                              private val removeAccountPreferences: ResultListener,
                              private val userAttributeHelper: Reporter,
                              private val generalNotificationsChannel: NotificationChannel,
                              private val unregisterObservable: Observable<Void>,
                              private val voLTEIneligibleGroup: FeatureGroup,
                              private val computationScheduler: Scheduler,
                              private val mainScheduler: Scheduler
) : Callback {

    /**
     * Shared by both subscriptions: set only when a removal notice was posted in background, and
     * cleared right after the deferred launch, so a single background removal leads to at most one
     * relaunch.
     */
    private var pendingRemoval = false
    val logger = LoggerFactory.getLogger(RemoveAccountController::class.java.name)

    /**
     * Both subscriptions are created here and no Subscription is kept, so neither is ever
     * unsubscribed by this class.
     */
    override fun execute() {
        appVisibilityManager
                .observeState()
                .filter {
                    // Both conditions must hold, so a FOREGROUND emission with no pending removal
                    // is dropped, as is any BACKGROUND or FOREGROUND_ACTIVITY_EXCLUDED emission
                    // while removal is pending; the flag is read here, before the hop to
                    // mainScheduler.
                    it == AppForegroundState.FOREGROUND && pendingRemoval
                }
                .subscribeOn(computationScheduler)
                .observeOn(mainScheduler)
                .subscribe({ _ ->
                    run {
                        val appLauncherIntent = Intent(context, AppLauncherActivity::class.java)
                        // NEW_TASK is needed because the start comes from the Application context,
                        // not an activity, and CLEAR_TASK discards the existing task so the
                        // launcher opens fresh with the removal extra.
                        appLauncherIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        appLauncherIntent.putExtra("remove_account_extra", true)
                        context.startActivity(appLauncherIntent)
                        // Without this reset, every later return to the foreground would pass the
                        // filter and launch the launcher again.
                        pendingRemoval = false
                    }
                }, { it -> run {} })

        unregisterObservable.observeOn(mainScheduler).subscribe({
            // The reporter is started and then stopped straight away, before the user is told
            // about the removal.
            userAttributeHelper.start()
            userAttributeHelper.stop()
            // The removal is shown in one of three ways: in front, the launcher starts now; in
            // background, a notification is posted and the launch is deferred; with an excluded
            // activity in front, nothing is shown and pendingRemoval stays as it was.
            when (appVisibilityManager.currentState) {
                AppForegroundState.FOREGROUND -> {
                    val appLauncherIntent = Intent(context, AppLauncherActivity::class.java)
                    appLauncherIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    appLauncherIntent.putExtra("remove_account_extra", true)
                    context.startActivity(appLauncherIntent)
                }

                AppForegroundState.BACKGROUND -> {
                    val notification = NotificationModel.defaultBuilder()
                            .apply {
                                setChannelId("removal_success_notification_id")
                                title = context.getString(R.string.notification_service_removed_title)
                                // The body text differs only when voLTEIneligibleGroup reports
                                // isIneligible; the title is the same in both cases.
                                text = context.getString(
                                        if (voLTEIneligibleGroup.isIneligible)
                                            R.string.notification_service_removed_volte_ineligible_text
                                        else
                                            R.string.notification_service_removed_text)
                                setChannel(generalNotificationsChannel)
                            }
                            .build()
                    val onboardingIntent = deepLinkingActivities.onboardingIntent().apply {
                        putExtra("Notifications.ANALYTICS_EVENT_NAME", "Remove Subscription")
                    }
                    // With FLAG_CANCEL_CURRENT and request code 0, an earlier pending intent with
                    // the same code is cancelled and replaced, so the notification always carries
                    // this onboarding intent.
                    val contentIntent = intentFactory.createActivity(requestCode = 0, requestFlags = intentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT), intent = onboardingIntent)

                    notifications.show(notification, contentIntent, null)
                    // Setting the flag hands the launcher start to the visibility subscription,
                    // which fires once the app comes back to the foreground.
                    pendingRemoval = true
                }

                AppForegroundState.FOREGROUND_ACTIVITY_EXCLUDED -> {
                    // an excluded activity is in front: neither launch nor notify
                }
            }

            // Runs after whichever branch was taken, including the excluded-activity case where
            // nothing was shown.
            removeAccountPreferences.onResult(true)
        },
                {
                    // do nothing
                })
    }
}
