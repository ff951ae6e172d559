/*
 * Hands out one of several app dependencies from a single provider class, chosen by an integer id
 * fixed at construction. Each branch of get first casts module to the module type that id expects.
 * It then takes the value from provider and checks it for null, casts it, or builds a new object
 * from it. Ids 6 and 11 both go through provideFromModule, which returns a component builder.
 */
package app.inject

import advisor.SystemAdvisorModule
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.android.billingclient.api.w_2
import com.peltara.safebrowsingcore.internal.SafeBrowsingCounters
import common.CommonModule
import components.ComponentBuilder
import config.ConfigModule
import dependencies.DependencyProvider
import app.features3.SystemAdvisorFeature
import forcedupdate.ForcedUpdateModule
import app.forcedupdate.ForcedUpdateStarter
import images.PicassoImageLoader
import java.util.concurrent.TimeUnit
import modules.AppModule
import page.PageComponentBuilder
import preferences.PreferenceRepository
import preferences.PreferencesModule
import javax.inject.Provider as InstanceProvider
import relay.RelayReceiver
import rx.Observable
import rx.internal.operators.u0_2
import safebrowsing.factory.SafeBrowsingModule
import scan.SecurityEventModule
import app.scan3.SecurityEventSubscribeFunc
import app.scan3.SecurityEventSubscription
import schedulers.SchedulerHolder
import section.SectionComponentBuilder
import section.SectionModule
import settings.SettingsModule
import app.status5.StatusRepository
import storage.PreferenceStorageFactory
import support.ModuleSupport
import threat.impl.DefaultThreatHandler
import app.vpn.CallbackDispatcher

/**
 * Resolves the dependency selected by [providerId] from [module] and [provider].
 */
class SwitchingProvider(
    private val module: Any,
    private val provider: InstanceProvider<*>,
    private val providerId: Int
) : DependencyProvider<Any> {

    /**
     * Id 6 yields a SectionComponentBuilder. Every other id, including 11 from get, takes the else
     * branch, which needs an AppModule and a PageComponentBuilder.
     */
    fun provideFromModule(): ComponentBuilder {
        return when (providerId) {
            6 -> {
                module as SectionModule
                (provider.get() as SectionComponentBuilder?)
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            else -> {
                module as AppModule
                (provider.get() as PageComponentBuilder?)
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }
    }

    /**
     * A module of the wrong type makes the cast throw ClassCastException before provider is read.
     * Any id outside 0 to 12 falls to the safe-browsing branch.
     */
    override fun get(): Any {
        return when (providerId) {
            0 -> {
                module as AppModule
                (provider.get() as CallLogAllStateProvider?)
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            1 -> {
                module as CommonModule
                (provider.get() as StatusRepository?)
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            2 -> {
                module as ConfigModule
                (provider.get() as PreferenceRepository?)
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            3 -> {
                module as PreferencesModule
                // This is a non-null cast, so a null preferences value throws here before the
                // factory runs.
                val sharedPreferences = provider.get() as SharedPreferences
                val storage = PreferenceStorageFactory.create(sharedPreferences)
                ModuleSupport.checkNotNullFromProvides(storage)
                storage
            }

            4 -> {
                module as SecurityEventModule
                val subscription = provider.get() as SecurityEventSubscription
                // A new stream is built on every call, so each get returns its own pipeline rather
                // than a shared one.
                val observable = Observable.create(SecurityEventSubscribeFunc(subscription))
                val unit = TimeUnit.SECONDS
                val scheduler = SchedulerHolder.getInstance().computationScheduler
                // Subscription events are merged with a one-second tick on the computation
                // scheduler. Debounce then emits an item only after 300 ms with no newer one, so a
                // tick at 1000 ms passes on at 1300 ms unless an event arrives first. Items the
                // consumer has not requested are dropped, and mapped values equal to the previous
                // one are suppressed.
                val replayed = Observable.merge(observable, Observable.interval(1L, 1L, unit, scheduler))
                    .debounce(300L, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .map(CallbackDispatcher(subscription, 17))
                    .distinctUntilChanged()
                    .replay(1)
                // replay(1) keeps the latest value for later subscribers, and the result is
                // exposed through unsafeCreate around u0_2.
                Observable.unsafeCreate(u0_2(replayed))
            }

            5 -> {
                module as SettingsModule
                // This branch reads the app's default shared-preferences file by name, in private
                // mode, from the Application context instead of taking preferences from provider.
                val context: Context = provider.get() as Application
                val sharedPreferences = context.getSharedPreferences(
                    PreferenceManager.getDefaultSharedPreferencesName(context),
                    Context.MODE_PRIVATE
                )
                ModuleSupport.checkNotNullFromProvides(sharedPreferences)
                sharedPreferences
            }

            6 -> provideFromModule()

            7 -> {
                module as AppModule
                // A new loader is built around the provided value on each call, with no null
                // check.
                PicassoImageLoader(provider.get() as com.squareup.picasso.s_2)
            }

            8 -> {
                module as w_2
                (provider.get() as DefaultThreatHandler?)
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            9 -> {
                module as ForcedUpdateModule
                // A fresh ForcedUpdateStarter is created each time get is called.
                ForcedUpdateStarter(provider.get() as Application)
            }

            10 -> {
                module as SystemAdvisorModule
                (provider.get() as SystemAdvisorFeature?)
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            // Example: id 11 reaches the else branch of provideFromModule, so module must be an
            // AppModule.
            11 -> provideFromModule()

            12 -> {
                module as ModuleSupport
                // There is no explicit null check here; the non-null cast itself fails if the
                // provider returns null.
                provider.get() as RelayReceiver
            }

            else -> {
                module as SafeBrowsingModule
                (provider.get() as SafeBrowsingCounters?)
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }
    }
}
