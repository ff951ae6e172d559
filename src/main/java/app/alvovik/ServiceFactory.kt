/*
 * Dagger factory that builds one of several objects, chosen by switchId, from six positional
 * providers plus a seventh argument held in extraArg. The first constructor takes any id and a
 * provider as the seventh argument. The second fixes the id at 6 and stores a module object there
 * instead. get() casts each provider's result to the matching constructor parameter type in order.
 */
package app.alvovik

import android.content.Context
import android.content.SharedPreferences
import app.analytics6.CoreFactory
import billing2.BillingRepository
import app.billing.subscription.BillingSubscriptionChecker
import app.callbacks8.ConnectionCallbacks
import app.device3.ConnectionController
import app.di.factory2.ServiceSwitchFactory
import app.di.provider.SwitchingProvider
import app.evrato.AlteFenHelper
import app.events4.EventNotifier
import features.FeatureGroup
import app.sytara.SytaraEventSender
import app.monitoring.alerts.SocialMediaNotifier
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.safebrowsing5.SafeBrowsingSettingsEditor
import app.scan3.ScanStateProvider
import app.scan6.DeviceScanStateProvider
import app.security.event.ScanThreadMonitor
import app.threats.AppInfoProvider
import app.util.DateFormatter
import app.vault4.VaultLifecycleManager
import account2.AccountSettingsProvider
import analytics.events.ServiceMonitoringEvents2
import com.peltara.shaded.slf4j.Logger
import dailycheckin.SettingsSource
import deeplink.referral.ReferralDeepLinkHandler
import selsabex.biometric.BiometricAlteFenHelper
import feature.gate.SafeBrowsingSettingsSync
import kotlinx.coroutines.CoroutineDispatcher
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStatusStore
import rx.Observable
import rx.Scheduler
import security.scan.history.ScanHistorySource

class ServiceFactory : dagger.internal.Factory<Any> {
  /**
   * Values 0 to 5 pick a specific type; every other value, including the 6 set by the second
   * constructor, builds VaultLifecycleManager.
   */
  private val switchId: Int

  /**
   * In each case, the n-th provider feeds the n-th constructor argument, so swapping providers
   * changes which object lands in which slot.
   */
  private val firstDependency: javax.inject.Provider<*>

  private val secondDependency: javax.inject.Provider<*>

  private val thirdDependency: javax.inject.Provider<*>

  private val fourthDependency: javax.inject.Provider<*>

  private val fifthDependency: javax.inject.Provider<*>

  private val sixthDependency: javax.inject.Provider<*>

  /**
   * Typed Any because it holds a Provider in the first constructor but the module object in the
   * second.
   */
  private val extraArg: Any

  /**
   * The caller picks the case through switchId and supplies the seventh argument as a provider.
   */
  constructor(
    firstDependency: javax.inject.Provider<*>,
    secondDependency: javax.inject.Provider<*>,
    thirdDependency: javax.inject.Provider<*>,
    fourthDependency: javax.inject.Provider<*>,
    fifthDependency: javax.inject.Provider<*>,
    sixthDependency: javax.inject.Provider<*>,
    extraArg: javax.inject.Provider<*>,
    switchId: Int
  ) {
    this.switchId = switchId
    this.firstDependency = firstDependency
    this.secondDependency = secondDependency
    this.thirdDependency = thirdDependency
    this.fourthDependency = fourthDependency
    this.fifthDependency = fifthDependency
    this.sixthDependency = sixthDependency
    this.extraArg = extraArg
  }

  /**
   * Fixed to the VaultLifecycleManager branch, which reads only the six providers, so the module
   * stored in extraArg is never cast to Provider.
   */
  constructor(
    module: androidx.browser.customtabs.a_2,
    firstDependency: CoreFactory,
    secondDependency: javax.inject.Provider<*>,
    thirdDependency: javax.inject.Provider<*>,
    fourthDependency: SwitchingProvider,
    fifthDependency: ServiceSwitchFactory,
    sixthDependency: SwitchingProvider
  ) {
    this.switchId = 6
    this.extraArg = module
    this.firstDependency = firstDependency
    this.secondDependency = secondDependency
    this.thirdDependency = thirdDependency
    this.fourthDependency = fourthDependency
    this.fifthDependency = fifthDependency
    this.sixthDependency = sixthDependency
  }

  /**
   * Builds a new object on every call; nothing is cached here. A provider bound to the wrong type
   * fails with ClassCastException only when get() runs.
   */
  override fun get(): Any {
    when (this.switchId) {
      0 -> {
        // Order follows the AlvoVikManager constructor: third and fourth are the
        // SIM-qualifier and feature-enable groups, fifth the main-thread scheduler, sixth the
        // computation scheduler.
        return AlvoVikManager(this.firstDependency.get() as PremiumActivationService, this.secondDependency.get() as PremiumStatusStore, this.thirdDependency.get() as FeatureGroup, this.fourthDependency.get() as FeatureGroup, this.fifthDependency.get() as Scheduler, this.sixthDependency.get() as Scheduler, (this.extraArg as javax.inject.Provider<*>).get() as Logger)
      }
      // In cases 0 to 5 the seventh argument comes from extraArg, which therefore must hold a
      // Provider.
      1 -> {
        return DeviceScanStateProvider(this.firstDependency.get() as Context, this.secondDependency.get() as Observable<*>, this.thirdDependency.get() as ScanStateProvider, this.fourthDependency.get() as ScanThreadMonitor, this.fifthDependency.get() as AppInfoProvider, this.sixthDependency.get() as ScanHistorySource, (this.extraArg as javax.inject.Provider<*>).get() as DateFormatter)
      }
      2 -> {
        return SocialMediaNotifier(this.firstDependency.get() as Context, this.secondDependency.get() as NotificationChannel2, this.thirdDependency.get() as NotificationController, this.fourthDependency.get() as PendingIntentFactory, this.fifthDependency.get() as SettingsSource, this.sixthDependency.get() as ServiceMonitoringEvents2, (this.extraArg as javax.inject.Provider<*>).get() as DateFormatter)
      }
      3 -> {
        // The casts to Observable<*> check only the raw type, so providers with the wrong element
        // type pass unnoticed here.
        return ConnectionCallbacks(this.firstDependency.get() as FeatureGroup, this.secondDependency.get() as Scheduler, this.thirdDependency.get() as Observable<*>, this.fourthDependency.get() as Observable<*>, this.fifthDependency.get() as SytaraEventSender, this.sixthDependency.get() as ConnectionController, (this.extraArg as javax.inject.Provider<*>).get() as SharedPreferences)
      }
      4 -> {
        // The two Scheduler arguments share a type, so swapping the second and third providers
        // still compiles and runs.
        return BillingSubscriptionChecker(this.firstDependency.get() as BillingRepository, this.secondDependency.get() as Scheduler, this.thirdDependency.get() as Scheduler, this.fourthDependency.get() as AccountSettingsProvider, this.fifthDependency.get() as EventNotifier, this.sixthDependency.get() as SharedPreferences, (this.extraArg as javax.inject.Provider<*>).get() as FeatureGroup)
      }
      5 -> {
        // Three FeatureGroup arguments share one type, so only provider order tells them apart.
        return SafeBrowsingSettingsSync(this.firstDependency.get() as FeatureGroup, this.secondDependency.get() as FeatureGroup, this.thirdDependency.get() as FeatureGroup, this.fourthDependency.get() as SafeBrowsingSettingsEditor, this.fifthDependency.get() as Scheduler, this.sixthDependency.get() as Observable<*>, (this.extraArg as javax.inject.Provider<*>).get() as Observable<*>)
      }
      else -> {
        // Takes only six arguments and ignores extraArg.
        return VaultLifecycleManager(this.firstDependency.get() as AlteFenHelper, this.secondDependency.get() as ReferralDeepLinkHandler, this.thirdDependency.get() as BiometricAlteFenHelper, this.fourthDependency.get() as SharedPreferences, this.fifthDependency.get() as CoroutineDispatcher, this.sixthDependency.get() as Context)
      }
    }
  }
}
