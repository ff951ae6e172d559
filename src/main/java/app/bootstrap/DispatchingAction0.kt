/*
 * Runs one of several actions picked by opcode, casting target to the type that branch needs, so a
 * mismatched pair fails with ClassCastException when call runs. Opcode 0 sets up an
 * EngagementManager: it configures Braze, wires the push token and registration streams, sends a
 * pending push token to mParticle and starts session tracking. Opcodes 1 to 4 update view-model or
 * screen state. The remaining branches release resources, finish or start activities, log
 * completion, unsubscribe, or re-enable the SMS receiver; any other opcode removes a listener
 * registration.
 */
package app.bootstrap

import android.text.TextUtils
import cleanup.Releasable
import com.att.mobilesecurity.ui.onboarding.upgrade.UpgradePresenter
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.support.BrazeLogger
import com.peltara.plugin.pelvilor.auth.pin.AuthSmsReceiver
import com.mparticle.MParticle
import monitor.ListenerRegistration
import navigation.ActivityCloser
import onboarding.OnboardingScreen
import reactive.Task
import registration.DeviceRegistrationPresenter
import router.ActivityLauncher
import rxactions.Bootstrap
import rxactions.JsonDeserializer
import rxactions.SetupAction
import screen.ScreenController
import session.SubscriptionHolder
import setup.SetupUiState
import setup.SetupViewModel
import share.ShareViewModel
import signin.SignInViewModel
import smsauth.SmsReceiverController

class DispatchingAction0(
        @JvmField val target: Any,
        @JvmField val opcode: Int
) : Task {
    override fun call() {
        when (opcode) {
            0 -> {
                val instance = target as EngagementManager

                // Debug builds get Braze log level 4; all others get Int.MAX_VALUE.
                val isTtls = instance.buildInfo.isDebug
                if (!isTtls) {
                    BrazeLogger.setLogLevel(Int.MAX_VALUE)
                } else {

                    BrazeLogger.setLogLevel(4)
                }
                // A new String is built from the shared endpointChars array on each run and set as
                // the custom endpoint below.
                val endpoint = String(EngagementManager.endpointChars)

                // Customizing Braze configuration
                val configurationBuilder = BrazeConfig.Builder()

                // Set Braze API Key
                val apiKey = instance.brazeApiKey
                // TextUtils.isEmpty is true for null as well as "", so setApiKey is skipped in
                // both cases.
                if (!TextUtils.isEmpty(apiKey)) {
                    configurationBuilder.setApiKey(apiKey)
                }

                // Set Braze Custom Endpoint
                configurationBuilder.setCustomEndpoint(endpoint)


                // Enable Push Notifications Deep Links
                configurationBuilder.setHandlePushDeepLinksAutomatically(true)

                // Configure the Braze SDK
                Braze.configure(instance.context, configurationBuilder.build())

                val pushManager = instance.pushManager
                // Each token update is observed on the push manager's scheduler and handed to
                // JsonDeserializer with opcode 3.
                pushManager.tokenProvider.tokenUpdates().observeOn(pushManager.observeScheduler).subscribe(JsonDeserializer(pushManager, 3))

                val scheduler = instance.scheduler
                pushManager.registrationEvents.I(scheduler).U(Bootstrap(instance, 1), ErrorLoggingAction(0))

                val prefs = instance.preferences
                // The flag defaults to true, so a fresh install sends the token; it stays true
                // when there is no token or when the token type is neither "GCM" nor "FCM".
                if (prefs.getBoolean("ShouldSendTokenToMParticle", true)) {
                    val pushToken = pushManager.pushToken
                    if (pushToken != null) {
                        val tokenType = pushToken.type
                        if (tokenType == "GCM" || tokenType == "FCM") {
                            // getInstance()!! requires mParticle to be started already; a null
                            // instance throws here.
                            MParticle.getInstance()!!.logPushRegistration(pushToken.token, instance.senderId)
                            // Clear flag only if push registration has been sent, this is so that push token can be sent with next app launch
                            prefs.edit().putBoolean("ShouldSendTokenToMParticle", false).apply()
                        }
                    }
                }

                val logger = EngagementManager.logger
                logger.info("mParticle running set up")
                instance.userStream.V(scheduler).U(SetupAction(instance, 1), Action1Adapter(0))

                logger.info("mParticle MParticle and Appboy set up done")
                instance.sessionTrackerProvider.get().track(instance.buildSessionInfo())

                val instance2 = MParticle.getInstance()
                if (instance2 != null) {
                    // Unlike the push registration above, the identity listener is added only when
                    // an mParticle instance exists.
                    instance2.Identity().addIdentityStateListener(Identities(instance))
                }


            }
            1 -> {
                val instance = target as SetupViewModel
                // The loop retries until compareAndSet succeeds, so an update made between the
                // read and the write is not lost; the new value sets the third and fourth copy
                // arguments to false and true.
                val state = instance.uiState
                var oldValue: SetupUiState
                // Positional copy; the remaining fields keep their current values
                do  {
                     oldValue = state.value
                } while(!state.compareAndSet(oldValue, oldValue.copy(state.value.header, state.value.content, false, true)))
            }

            2 -> {
                val input: SignInViewModel = (target as SignInViewModel)
                val uiState = input.uiState
                // Plain assignment rather than the compareAndSet loop of opcode 1; copy(false)
                // changes only the first constructor parameter.
                uiState.value = uiState.value.copy(false)
            }

            3 -> {
                val instance = target as OnboardingScreen
                instance.activeDialog?.dismiss()
            }

            4 ->  {
                val input = target as ShareViewModel
                // Built from stateHolder's current value but written to stateUpdates: imagePath
                // becomes "", processing stops, the error and intent are cleared and shareClicked
                // is set.
                input.stateUpdates.value = input.stateHolder.state.value.copy(imagePath = "", isProcessing = false, shareClicked = true, errorMessage = null, shareIntent = null)
            }

            5 -> {
                val instance = target as Releasable
                try {
                    // Any Throwable from release is swallowed, so release errors never reach the
                    // caller.
                    instance.release()
                } catch (e: Throwable) { }
            }
            6 -> {
                val instance = target as ActivityCloser
                instance.activity.finish()

            }

            7 -> {
                val instance = target as ScreenController
                instance.setBusy(false)
            }

            8 -> {
                val instance = target as ActivityLauncher
                val instr = instance.intentFactory.createIntent()
                instance.context.startActivity(instr)
            }

            9 -> {
                val instance = target as DeviceRegistrationPresenter
                instance.logger.info("Prov-Reg DeviceRegistration CA Completed")
            }

            10 -> {
                val instance = target as UpgradePresenter
                instance.logger.info("Prov-Upgrade Completed")
            }

            11 -> {
                val instance = target as SubscriptionHolder
                val subscription = instance.subscription
                // Skips a missing or already unsubscribed subscription, so running this twice has
                // no further effect.
                if (subscription != null && !subscription.isUnsubscribed) {
                    subscription.unsubscribe()
                }
            }

            12 -> {
                val controller = target as SmsReceiverController
                // Emits null on events before re-enabling the AuthSmsReceiver component.
                controller.events.onNext(null);
                controller.componentToggler.setComponentEnabled(AuthSmsReceiver::class.java, true)
            }

            else  -> {
                val instance = target as ListenerRegistration
                // The registration removes itself from its registry and then clears its current
                // reference.
                instance.registry.unregister(instance)
                instance.current.set(null)
            }
        }
    }
}
