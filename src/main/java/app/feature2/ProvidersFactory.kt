/*
 * Acts as one injection factory for three unrelated objects, picking the object by the type value
 * fixed at construction. Each branch takes its inputs from the owner and from the three providers
 * in the order A, B, C. Type 0 wraps a feature group's d() stream with an
 * EligibilityFallbackMapper into a FeatureObservable. Type 1 builds a
 * SocialMediaMonitoringManagerImpl, and any other value builds a ConfigurationRepository.
 */
package app.feature2

import android.content.SharedPreferences
import android.net.ConnectivityManager
import app.account3.ObservableFunctionDispatcher
import app.config.ConfigSources
import app.config.ConfigurationRepository
import app.network.briroro.ConnectivityComponent
import app.contentsafety.ContentSafetyClientStub
import app.di8.CommonHelper
import features.FeatureGroup
import app.featuregroup.FeatureObservable
import app.social.monitoring.SocialMediaMonitoringManagerImpl
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStatusStore
import kotlinx.coroutines.Dispatchers
import ui.securitywarning.SecurityWarningPresenter
import ui.securitywarning.WarningModule
import javax.inject.Provider as InstanceFactory
import util.provider.Provider

class ProvidersFactory(
    val owner: Any,
    val providerA: Provider,
    val providerB: Provider,
    val providerC: Provider,
    val type: Int,
    ) : InstanceFactory {

    override fun get(): Any {
        when (this.type) {
            0 -> {
                // Each branch casts owner to the module type it expects. A factory built with the
                // wrong owner therefore fails here with ClassCastException before any provider is
                // read.
                val migrationModule = this.owner as CommonHelper
                val migrationGroup = this.providerA.get() as FeatureGroup
                val premiumService = this.providerB.get() as PremiumActivationService
                val premiumStore = this.providerC.get() as PremiumStatusStore

                val featureStateObservable = migrationGroup.d()
                // The mapper takes both the premium service and its status store, so type 0 needs
                // providerB and providerC to supply those two exact types.
                val fallbackMapper = EligibilityFallbackMapper(premiumService, premiumStore)
                val fallbackObservable = featureStateObservable.W(ObservableFunctionDispatcher(18, fallbackMapper))

                val featureObservable = FeatureObservable(fallbackObservable)

                return featureObservable
            }
            1 -> {
                val socialMediaMonitoringManagerModule: Any = this.owner as ConnectivityComponent
                var connectivityManager: ConnectivityManager = this.providerA.get() as ConnectivityManager
                val safetyClientStub = this.providerB.get() as ContentSafetyClientStub
                val preferencesObject = this.providerC.get()
                val sharedPreferences: SharedPreferences = preferencesObject as SharedPreferences

                // The value passed as the last constructor argument is the IO coroutine
                // dispatcher, whatever the variable name says. The manager receives it alongside
                // the safety client, preferences and connectivity manager.
                val monitoringManager = Dispatchers.IO
                val manager = SocialMediaMonitoringManagerImpl(safetyClientStub, sharedPreferences, connectivityManager, monitoringManager)

                return manager
            }
            else -> {

                val warningModule: Any = this.owner as WarningModule
                val sourcesObject = this.providerA.get()
                val configSources = sourcesObject as ConfigSources
                val handlersObject = this.providerB.get()
                // The handler set is cast with a star projection, so element types are not checked
                // here. A wrongly typed element would only surface where ConfigurationRepository
                // uses it.
                val handlers: MutableSet<*> = handlersObject as MutableSet<*>
                val presenterObject = this.providerC.get()
                val presenter = presenterObject as SecurityWarningPresenter

                val manager = ConfigurationRepository(configSources, handlers, presenter)

                return manager

            }
        }
    }
}
