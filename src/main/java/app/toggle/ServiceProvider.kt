/*
 * Supplies objects for dependency injection by switching on a numeric type. Each get() call pulls
 * one value from every slot provider, casts it to the type needed at that position, and passes it
 * to a new instance of the chosen class. The first constructor and create fill the eleven slots
 * directly, and create fixes type 0. The second constructor fixes type 4 and takes the factories
 * for the survey repository. A slot's meaning depends entirely on type, so the same field feeds
 * different constructor parameters in each branch.
 */
package app.toggle

import android.app.Application
import app.action.signal.ActionSignalHub
import app.analytics.AlteFenHelperFactory
import app.analytics6.FeatureFactory
import app.analytics6.Reporter
import app.analytics.ResourceManagerFactory
import app.billing.PreferencesHolder
import app.callevex.CallLogLookupApi
import app.callevex.HiyaLookupApi
import app.contactsync.ContactSyncScheduler
import app.contactsync.ContactSyncSource
import app.contactsync.ContactSyncState
import app.contactsync.ContactSyncStore
import app.dashboard.survey.SurveyItemsRepository
import app.device2.PackageHelper
import app.device2.PermissionChecker
import app.device2.SdkVersion
import app.di.providers.ViewServiceFactory
import app.evrato.AlteFenHelper
import app.enrollment.PremiumEligibilityChecker
import app.experiments.ExperimentGroup
import app.factory2.ServiceFactory
import features.FeatureGroup
import app.hiya.push.HiyaPhoneNumberLookup
import app.hiya.push.HiyaPushHandler
import app.identity.IdentityManagerFactory
import scheduler.api.JobStoreProvider
import app.listener2.ListenerRegistry
import app.module.SurveyModule
import app.monitor.FeatureStateMonitor
import app.permission.control.PermissionNotifier
import feature.gate.UpdateSource
import app.scheduling.MainSchedulerFactory
import app.settings4.SettingsStore
import app.social.SocialMediaGroupFactory
import safebrowsing.factory.ResultSource
import app.survey.SurveyPreferencesFactory
import app.telephony.CarrierInfo
import app.analytics.AnalyticsListener
import app.util.ResourceProvider
import com.peltara.plugin.att.hiya.calls.internal.CyveRoDataProviderImpl
import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsSyncTaskExecutorImpl
import com.peltara.shaded.slf4j.Logger
import devicemetadata.DeviceMetadataProvider
import cyvero.CyveRoRepository
import identity.data.IdentityAndFinanceManagerImpl
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStateCallback
import premium.provisioning.PremiumStatusStore
import premium.provisioning.SubscriptionStatusReader
import rx.Observable
import rx.Scheduler
import ui.surveyresult.SurveyPreferences
import dagger.internal.Factory
import util.provider.Provider

/**
 * Builds one of five objects chosen by type: 0 ActivityResultHandler, 1 CyveRoDataProviderImpl,
 * 2 ContactsSyncTaskExecutorImpl, 3 FeatureStateMonitor, and SurveyItemsRepository for 4 or any
 * other value.
 */
public class ServiceProvider : Factory {
  /**
   * Read only in get() and never changed after construction, so one instance always produces the
   * same kind of object.
   */
  private val type: Int
  /**
   * The slots provider through provider10 are untyped, and their position alone decides which
   * parameter they feed. Reordered arguments therefore still compile but fail in get() with a
   * ClassCastException, or silently swap two parameters of the same type.
   */
  private val provider: Provider
  private val provider2: Provider
  private val provider3: Provider
  private val provider4: Provider
  private val provider5: Provider
  private val provider6: Provider
  private val provider7: Provider
  private val provider8: Provider
  private val provider9: Provider
  private val provider10: Provider
  // The survey module for type 4, otherwise the provider of the last constructor argument
  private val dependency: Any

  /**
   * Here the caller picks type and must supply providers whose values match that branch's casts.
   * For types 0 to 3, the last provider must yield the Logger or AnalyticsListener passed as the
   * final argument.
   */
  public constructor(
    provider: Provider,
    provider2: Provider,
    provider3: Provider,
    provider4: Provider,
    provider5: Provider,
    provider6: Provider,
    provider7: Provider,
    provider8: Provider,
    provider9: Provider,
    provider10: Provider,
    dependency: Provider,
    type: Int
  ) {
    this.type = type
    this.provider = provider
    this.provider2 = provider2
    this.provider3 = provider3
    this.provider4 = provider4
    this.provider5 = provider5
    this.provider6 = provider6
    this.provider7 = provider7
    this.provider8 = provider8
    this.provider9 = provider9
    this.provider10 = provider10
    this.dependency = dependency
  }

  /**
   * Fixes type 4, which falls into the else branch of get(). Each factory is stored in the slot
   * that branch reads for the matching repository argument; for example, surveyPreferencesFactory
   * in provider3 becomes callsSurveyPreferences.
   */
  public constructor(
    module: SurveyModule,
    resourceManagerFactory: ResourceManagerFactory,
    preferencesManagerProvider: Provider,
    surveyPreferencesFactory: SurveyPreferencesFactory,
    identityManagerFactory: IdentityManagerFactory,
    alteFenHelperFactory: AlteFenHelperFactory,
    safeBrowsingSettingObserverProvider: Provider,
    vpnStateObserverProvider: Provider,
    mainSchedulerFactory: MainSchedulerFactory,
    backgroundSchedulerFactory: ViewServiceFactory,
    socialMediaGroupFactory: SocialMediaGroupFactory
  ) {
    type = 4
    // The else branch never reads dependency, so the module stored here never reaches the Provider
    // cast used by the other branches.
    dependency = module
    provider = resourceManagerFactory
    provider2 = preferencesManagerProvider
    provider3 = surveyPreferencesFactory
    provider4 = identityManagerFactory
    provider5 = alteFenHelperFactory
    provider6 = safeBrowsingSettingObserverProvider
    provider7 = vpnStateObserverProvider
    provider8 = mainSchedulerFactory
    provider9 = backgroundSchedulerFactory
    provider10 = socialMediaGroupFactory
  }

  public companion object {
    /**
     * Fixes type 0, and arguments map by position. featureFactory fills provider6,
     * viewServiceFactory fills provider10 and serviceFactory fills the dependency slot, which the
     * type 0 branch reads as the PreferencesHolder, the Scheduler and the Logger.
     */
    @JvmStatic
    public fun create(
      provider: Provider,
      provider2: Provider,
      provider3: Provider,
      provider4: Provider,
      provider5: Provider,
      featureFactory: FeatureFactory,
      provider6: Provider,
      provider7: Provider,
      provider8: Provider,
      viewServiceFactory: ViewServiceFactory,
      serviceFactory: ServiceFactory
    ): ServiceProvider = ServiceProvider(provider, provider2, provider3, provider4, provider5,
        featureFactory, provider6, provider7, provider8, viewServiceFactory, serviceFactory, 0)
  }

  /**
   * Builds a new object on every call without caching it here, calling each slot's get() once in
   * argument order.
   */
  override fun `get`(): Any? {
    when (type) {
      // The two FeatureGroup slots differ only by position: provider8 becomes
      // zeroRatedEligibleGroup and provider9 voLTEIneligibleGroup. Swapping them swaps which group
      // grants eligibility and which bypasses provisioning.
      0 -> return ActivityResultHandler(provider.`get`() as PremiumActivationService,
          provider2.`get`() as PremiumStatusStore, provider3.`get`() as PremiumStateCallback,
          provider4.`get`() as SubscriptionStatusReader, provider5.`get`() as PremiumEligibilityChecker,
          provider6.`get`() as PreferencesHolder, provider7.`get`() as Reporter,
          provider8.`get`() as FeatureGroup, provider9.`get`() as FeatureGroup,
          provider10.`get`() as Scheduler, (dependency as Provider).`get`() as Logger)
      // The three ExperimentGroup slots, provider8 to provider10, are told apart only by their
      // order.
      1 -> return CyveRoDataProviderImpl(provider.`get`() as CyveRoRepository,
          provider2.`get`() as ContactSyncSource, provider3.`get`() as CallLogLookupApi,
          provider4.`get`() as HiyaLookupApi, provider5.`get`() as HiyaPhoneNumberLookup,
          provider6.`get`() as HiyaPushHandler, provider7.`get`() as DeviceMetadataProvider,
          provider8.`get`() as ExperimentGroup, provider9.`get`() as ExperimentGroup,
          provider10.`get`() as ExperimentGroup, (dependency as Provider).`get`() as Logger)
      // provider6 and provider9 both yield Observable values; the cast to Observable<*> checks
      // only the outer type, not the element type.
      2 -> return ContactsSyncTaskExecutorImpl(provider.`get`() as JobStoreProvider,
          provider2.`get`() as ContactSyncSource, provider3.`get`() as ContactSyncScheduler,
          provider4.`get`() as ContactSyncState, provider5.`get`() as PermissionChecker,
          provider6.`get`() as Observable<*>, provider7.`get`() as PermissionNotifier,
          provider8.`get`() as ContactSyncStore, provider9.`get`() as Observable<*>,
          provider10.`get`() as Scheduler, (dependency as Provider).`get`() as Logger)
      // The three FeatureGroup slots, provider5, provider6 and provider9, are positional, and here
      // the dependency slot yields an AnalyticsListener rather than a Logger.
      3 -> return FeatureStateMonitor(provider.`get`() as Application,
          provider2.`get`() as CarrierInfo, provider3.`get`() as PackageHelper,
          provider4.`get`() as Observable<*>, provider5.`get`() as FeatureGroup,
          provider6.`get`() as FeatureGroup, provider7.`get`() as ActionSignalHub,
          provider8.`get`() as ListenerRegistry, provider9.`get`() as FeatureGroup,
          provider10.`get`() as SdkVersion, (dependency as Provider).`get`() as AnalyticsListener)
      else -> {
        // Reached for type 4 and for any value outside 0 to 3; only the ten provider slots are
        // read, and a failed cast stops construction before the repository is created.
        val resourceManager = provider.`get`() as ResourceProvider
        val preferencesManager = provider2.`get`() as SettingsStore
        val callsSurveyPreferences = provider3.`get`() as SurveyPreferences
        val identityAndFinanceManagerImpl = provider4.`get`() as IdentityAndFinanceManagerImpl
        val alteFenHelper = provider5.`get`() as AlteFenHelper
        val safeBrowsingSettingObserver = provider6.`get`() as ResultSource
        val vpnStateObserver = provider7.`get`() as UpdateSource
        val mainThreadScheduler = provider8.`get`() as Scheduler
        val backgroundScheduler = provider9.`get`() as Scheduler
        val socialMediaEnabledGroup = provider10.`get`() as FeatureGroup
        return SurveyItemsRepository(resourceManager, preferencesManager, callsSurveyPreferences,
            identityAndFinanceManagerImpl, alteFenHelper, safeBrowsingSettingObserver,
            vpnStateObserver, mainThreadScheduler, backgroundScheduler, socialMediaEnabledGroup)
      }
    }
  }
}
