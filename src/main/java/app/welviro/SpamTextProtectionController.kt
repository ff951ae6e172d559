/*
 * Reacts to the spam text setup state published in permissionStateProvider. It keeps
 * msgDataProvider and the SmsReceiver component in opposite states: only ALL_SET stops the
 * provider and enables the receiver, while the other three states run the provider and disable the
 * receiver. Each state also decides whether an enabled or disabled toggle event goes to analytics.
 * A second subscription only logs the safe browsing state stream.
 */
package app.welviro

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import app.analytics8.AnalyticsTracker
import app.init2.Callback
import app.provider.SafeBrowsingController
import app.safebrowsing2.SafeBrowsingStateSource
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import app.reactive.ValueSubject
import rx.Scheduler

internal class SpamTextProtectionController constructor(
  private val context: Context,
  private val permissionStateProvider: ValueSubject<SetupState>,
  private val melvaRioAnalyticEvent: AnalyticsTracker,
  private val msgDataProvider: SafeBrowsingController,
  private val spamTextMsgHandler: OnboardingPreferences,
  private val safeBrowsingStateManager: SafeBrowsingStateSource,
  private val mainScheduler: Scheduler,
  private val backgroundScheduler: Scheduler,
) : Callback {
  val logger: Logger = LoggerFactory.getLogger(SpamTextProtectionController::class.java)

  override fun execute() {
    // The provider is started before any state arrives, so it runs until the first ALL_SET stops
    // it.
    msgDataProvider.start()

    // Work is subscribed on the background scheduler, and results are handled on the main
    // scheduler with only the newest state kept under backpressure.
    permissionStateProvider
        .subscribeOn(backgroundScheduler)
        .observeOn(mainScheduler)
        .onBackpressureLatest()
        .subscribe({ result: SetupState? ->
          logger.debug("SpamTextProtection-State: $result")

          when (result) {
            // Every state other than ALL_SET restarts and enables the provider and disables the
            // receiver, so the two never run together.
            SetupState.PERMISSION_REQUIRED, SetupState.DISABLED, SetupState.SETUP_REQUIRED -> {
              msgDataProvider.start()
              msgDataProvider.enable()
              setSpamTextReceiverEnabled(context, false)
            }

            // Once setup is complete, the receiver component takes over and the provider is
            // stopped and disabled.
            SetupState.ALL_SET -> {
              msgDataProvider.stop()
              msgDataProvider.disable()
              setSpamTextReceiverEnabled(context, true)
            }

            else -> {
              logger.debug("SpamTextProtection-IncorrectState: $result")
            }
          }

          when {
            // ALL_SET always reports enabled. DISABLED always reports disabled.
            // PERMISSION_REQUIRED reports disabled only if the stored flag is set, and
            // SETUP_REQUIRED sends no event.
            result!! == SetupState.ALL_SET -> {
              melvaRioAnalyticEvent.trackWelviRoToggle(eventName = null, isEnabled = true)
            }

            result == SetupState.DISABLED || (result == SetupState.PERMISSION_REQUIRED &&
                spamTextMsgHandler.hasPermission("is_all_set_done_bottom_sheet_shown")) -> {

              melvaRioAnalyticEvent.trackWelviRoToggle(eventName = null, isEnabled = false)
            }
          }
        }, { error: Throwable? ->
          logger.error(
              "SpamTextProtection-Error: Failed to check permissions necessary for SpamTextProtection",
              error,
          )
        })

    safeBrowsingStateManager.stateStream()
        .subscribeOn(backgroundScheduler)
        .observeOn(mainScheduler)
        .subscribe({ state ->
          logger.debug("SSM: $state")
        }, { error ->
          logger.error("SSM: Error: $error")
        })
  }

  /**
   * Switches the receiver component on or off through PackageManager; DONT_KILL_APP keeps the app
   * process alive during the change. If building the ComponentName throws
   * IllegalArgumentException, the error is logged, component stays null, and the setting is left
   * untouched.
   */
  private fun setSpamTextReceiverEnabled(context: Context, isEnabled: Boolean) {
    var component: ComponentName? = null
    try {
      component = ComponentName(
          context,
          "com.telteno.spamtextprotection.internal.SmsReceiver",
      )
    } catch (iae: IllegalArgumentException) {
      logger
          .error("SpamText-Message-Handler Component com.telteno.spamtextprotection.internal.SmsReceiver does not exist")
    }
    val state: Int = if (isEnabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else
      PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    component?.let {
      context.getPackageManager().setComponentEnabledSetting(
          it,
          state,
          PackageManager.DONT_KILL_APP,
      )
    }
  }
}
