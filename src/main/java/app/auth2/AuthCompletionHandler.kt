/*
 * Handles the enrollment state produced when auto-authentication finishes. It stops the SMS PIN
 * listener, reports the result to the view, then takes one of two exits based on the presenter's
 * autoAuthComplete flag. When the flag is false, it posts a notification whose tap relaunches
 * AutoAuthenticationActivity with the completion extra set, then closes the screen. When the flag
 * is true, the result navigator's finish policy decides whether the screen closes. All
 * collaborators are read from the shared presenter.
 */
package app.auth2

import android.app.PendingIntent
import android.content.Intent
import app.enrollment.FinishPolicy
import app.enrollment.PremiumEnrollmentManager.EnrollmentState
import com.att.mobilesecurity.ui.authentication.auto.AutoAuthenticationActivity

class AuthCompletionHandler(val presenter: AutoAuthPresenter) : Function1<EnrollmentState, Unit> {
    override operator fun invoke(enrollmentState: EnrollmentState) {

        val autoAuthPresenter = presenter
        // Stops SMS PIN listening before any result handling, on both paths.
        autoAuthPresenter.authSmsPinObservable.stopListening()
        autoAuthPresenter.activity.onAuthenticationResult()

        val isFullScreenMode =  autoAuthPresenter.autoAuthComplete
        val authScreen = autoAuthPresenter.authScreen

        // When autoAuthComplete is false, enrollmentState is never consulted and the screen always
        // closes after the notification is posted.
        if (!isFullScreenMode) {

            // Post a notification that reopens the activity with the completion flag, then close
            val autoAuthNavigator = autoAuthPresenter.autoAuthNavigator
            val authErrorNotification = autoAuthNavigator.createNotification()

            val launchAuthNotification =
                autoAuthNavigator.run {
                    // Request code 0 combined with FLAG_CANCEL_CURRENT (passed through
                    // resolveFlags) means an earlier pending intent with the same target and
                    // request code is cancelled and replaced.
                    Intent(
                        iconConfig.context,
                        AutoAuthenticationActivity::class.java
                    ).putExtra("extra_is_auto_authentication_complete", true)
                        .let { intent ->
                            settings.createActivityPendingIntent(
                                0,
                                settings.resolveFlags(PendingIntent.FLAG_CANCEL_CURRENT),
                                intent
                            )
                        }
                }

            val notifications = autoAuthNavigator.notifications
            // The third argument to show is passed as null.
            notifications
                .show(
                    authErrorNotification,
                    launchAuthNotification,
                    null
                )
            authScreen.finish()
        }
        else
        {
            val finishPolicy = autoAuthPresenter.authenticationResultNavigator.toFinishPolicy(enrollmentState)
            // Only MUST_FINISH closes the screen; any other policy leaves it open.
            if (FinishPolicy.MUST_FINISH == finishPolicy) {
                authScreen.finish()
            }
        }
    }
}
