/*
 * Bundles the collaborators shared by this package's auto-authentication handlers; each handler
 * takes the presenter and reads fields from it directly. Several constructor arguments are stored
 * under narrower types: the activity as AutoAuthenticationView, authScreen as ActivityHost, and
 * the state store as Sink. As a result, handlers see only those interfaces. autoAuthComplete is
 * the only mutable field.
 */
package app.auth2

import app.context.AuthenticationNotificationBuilder
import app.authstate.AuthStateStore
import app.enrollment.AuthenticationBaseDependencies
import app.enrollment.EnrollmentResultHandler
import app.enrollment.PremiumEnrollmentManager
import features.FeatureGroup
import app.messaging3.MessageSource
import app.messagesource.AppMessageSource
import settings.nav.ExternalUrlNavigator
import app.schedulers.SignalScheduler
import app.callback4.Sink
import twilio.verification.TwilioVerificationSender
import com.att.mobilesecurity.ui.authentication.auto.AutoAuthenticationActivity
import com.peltara.plugin.pelvilor.auth.pin.AuthSmsPinProvider
import com.peltara.shaded.slf4j.Logger

class AutoAuthPresenter(activity: AutoAuthenticationActivity,
                       flowNavigator: AppMessageSource,
                       authScreen: AutoAuthenticationActivity,
                       signalObservable: SignalScheduler,
                       mainThread: rx.Scheduler,
                       ioThread: rx.Scheduler,
                       val twilioDeviceAuthenticator: TwilioVerificationSender,
                       val authLogger: ExternalUrlNavigator,
                       attSimGroup: FeatureGroup,
                       twilioDeviceAuthenticationGroup: FeatureGroup,
                       val authSmsPinObservable: AuthSmsPinProvider,
                       val authenticationHandler: PremiumEnrollmentManager,
                       authStateStore: AuthStateStore,
                       val autoAuthNavigator: AuthenticationNotificationBuilder,
                       val authenticationResultNavigator: EnrollmentResultHandler
) : AuthenticationBaseDependencies(activity, attSimGroup,twilioDeviceAuthenticationGroup) {
    /**
     * Starts false. AuthCompletionHandler reads it: false routes the result to a notification, and
     * true lets the finish policy decide.
     */
    var autoAuthComplete = false
    /**
     * Handlers call onAuthenticationResult through this view type.
     */
    val activity: AutoAuthenticationView = activity
    val flowNavigator: MessageSource = flowNavigator
    /**
     * Handlers end the flow by calling finish on this host.
     */
    val authScreen: ActivityHost = authScreen
    val signalObservable: rx.Scheduler = signalObservable
    val mainThread: rx.Scheduler = mainThread
    val ioThread: rx.Scheduler = ioThread
    /**
     * CredentialsHandler pushes each created TwilioAuthentication into this sink through accept.
     */
    val authStateStore: Sink = authStateStore
    /**
     * The logger is named after this class's fully qualified name.
     */
    val logger: Logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(AutoAuthPresenter::class.java.name)
    val subscriptions: j11.b_2 = j11.e_2.a()
}
