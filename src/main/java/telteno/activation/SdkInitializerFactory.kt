/*
 * Dagger factory that builds a new TelteNoSdkInitializer on every get call. It resolves the
 * application, SDK client, activation id fetcher, GUID stores, profile repository and registration
 * observable from their providers at once. The account settings provider is instead wrapped, so
 * its get runs only when the initializer calls it. The dispatchers are fixed to Main and IO here
 * rather than injected.
 */
package telteno.activation

import account2.AccountChangeRecord
import account2.AccountSettingsProvider
import android.app.Application
import app.account4.ContentSafetyClient
import app.deviceguid.DeviceGuidStorage
import app.network.briroro.ConnectivityComponent
import app.enterprise.Notifier
import app.alravio.activation.AlravioActivationIdFetcher
import app.profile.ProfileRepository
import dagger.internal.Factory
import kotlinx.coroutines.Dispatchers
import rx.Observable

class SdkInitializerFactory(
  private val module: ConnectivityComponent,
  private val applicationProvider: javax.inject.Provider<Application>,
  private val sdkProvider: javax.inject.Provider<ContentSafetyClient>,
  private val activationIdFetcherProvider: javax.inject.Provider<AlravioActivationIdFetcher>,
  private val accountProvider: javax.inject.Provider<AccountSettingsProvider>,
  private val enterpriseGuidDaoProvider: javax.inject.Provider<Notifier>,
  private val deviceGuidDaoProvider: javax.inject.Provider<DeviceGuidStorage>,
  private val socialMediaMonitoringManagerProvider: javax.inject.Provider<ProfileRepository>,
  private val registrationResultObservableProvider: javax.inject.Provider<@JvmSuppressWildcards Observable<AccountChangeRecord>>,
) :
    Factory<TelteNoSdkInitializer> {

  override fun get(): TelteNoSdkInitializer {
    val application = applicationProvider.get()
    val sdkClient = sdkProvider.get()
    val activationIdFetcher = activationIdFetcherProvider.get()
    val enterpriseGuidDao = enterpriseGuidDaoProvider.get()
    val deviceGuidDao = deviceGuidDaoProvider.get()
    val socialMediaMonitoringManager = socialMediaMonitoringManagerProvider.get()
    val registrationResultObservable = registrationResultObservableProvider.get()

    val backGroundDispatcher = Dispatchers.IO
    val mainDispatcher = Dispatchers.Main

    // Arguments are positional, so their order must match the constructor; the account lambda
    // defers accountProvider.get until invoked, and mainDispatcher comes before
    // backGroundDispatcher.
    return TelteNoSdkInitializer(
      application,
      sdkClient,
      activationIdFetcher,
      util.provider.Provider { accountProvider.get() },
      enterpriseGuidDao,
      deviceGuidDao,
      registrationResultObservable,
      socialMediaMonitoringManager,
      mainDispatcher,
      backGroundDispatcher
    )
  }
}
