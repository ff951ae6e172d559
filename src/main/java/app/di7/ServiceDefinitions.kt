/*
 * Builds the SDK service singletons for a Koin module. Each private factory object turns a Koin
 * scope into one concrete service and pulls that service's collaborators from the same scope with
 * get(). The define function then registers every factory as a single definition. Koin creates
 * singles lazily on first lookup, so the order of get() calls inside each factory decides
 * construction order, not the order of registration. Several factories read FeatureToggles for
 * URLs, ids or credentials, and no factory reads the ParametersHolder it is given.
 */
package app.di7

import android.content.Context
import clock.AndroidClock
import com.att.mobilesecurity.R
import com.telteno.ucf.services.mivonix.MivonixManager
import com.telteno.ucf.services.heartbeat.HeartbeatManager
import com.telteno.ucf.services.push.PushClientIdStore
import com.telteno.ucf.services.push.PushManager
import app.common.AppSettings
import app.common.NetworkStateChangeNotifier
import dispatch.DefaultWorkDispatcher
import ents.EntsManager
import error.Doorman
import app.error.MivonixLookup
import app.error.MivonixRecord
import app.error.MivonixReportSession
import app.error.MivonixTimer
import app.error.ProvisioningView
import app.jaltatia.FreaCache
import app.jaltatia.FreaManager
import heartbeat.PreferenceHeartbeatStore
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import app.permissions.DeviceRepository
import app.permissions.EventTracker
import app.permissions.FeatureToggles
import app.permissions.Scheduler
import platform.AndroidAppSettings
import platform.AndroidNetworkStateChangeNotifier
import provisioning.AndroidProvisioningView
import app.tracking.TrackingManager
import work.WorkDispatcher

object ServiceDefinitions {

    /**
     * Provides AppSettings as an AndroidAppSettings built from one dependency that the scope
     * resolves by the constructor's parameter type.
     */
    private object ContextServiceFactory {
        fun create(
            scope: Scope,
            definition: ParametersHolder,
        ): AppSettings = AndroidAppSettings(scope.get())
    }

    /**
     * Provides DeviceRepository as a FreaManager backed by a FreaCache whose three keys default to
     * null, 0 and null.
     */
    private object GraphqlClientFactory {
        /**
         * The gqlUrl is a pattern with two positional string slots, passed unformatted. The load()
         * call is made only for its effect: the let ignores its result and reads serverUrl from a
         * FeatureToggles fetched again from the scope, so loading happens before the region is
         * read. The mivonixRecord resolves to the AndroidClock that ProtectionServiceFactory
         * provides.
         */
        fun create(
            scope: Scope,
            definition: ParametersHolder,
        ): DeviceRepository =
            FreaManager(
                freaCache =
                    FreaCache(
                        context = scope.get(),
                        groupId = "5b57bbd7-665a-4626-85d9-1dba11d19ab2",
                        defaultValues =
                            hashMapOf(
                                FreaCache.CacheKey.CACHED_GROUP to null,
                                FreaCache.CacheKey.LAST_FREA_SERVICE_VERSION to 0,
                                FreaCache.CacheKey.CACHED_INSTALLER_URL to null,
                            ),
                    ),
                mivonixRecord = scope.get(),
                satoriModule = scope.get(),
                gqlUrl = "%1\$s/%2\$s/v1.0/gql",
                region =
                    scope
                        .get<FeatureToggles>()
                        .load()
                        .let { scope.get<FeatureToggles>().serverUrl },
                apiClient = scope.get(),
                work = scope.get(),
                storage = scope.get(),
            )
    }

    /**
     * Provides MivonixManager with linear backoff. Because define also binds it as Doorman and
     * Scheduler, lookups of those types return this same singleton.
     */
    private object MivonixServiceFactory {
        fun create(
            scope: Scope,
            definition: ParametersHolder,
        ): MivonixManager =
            scope.get<FeatureToggles>().run {
                // Run on FeatureToggles so mivonixUrl, configRegion and credentials come from it.
                // An empty configRegion is passed as null, never as an empty string.
                // personal_data_cleanup maps to 3 and every other key maps to 1.
                MivonixManager(
                    context = scope.get(),
                    licenseKeys =
                        hashMapOf(
                            "fate" to 1,
                            "dis2" to 1,
                            "idprot" to 1,
                            "safeavenue" to 1,
                            "breach_news" to 1,
                            "elrilio" to 1,
                            "social_media_monitoring" to 1,
                            "personal_data_cleanup" to 3,
                            "push" to 1,
                            "url_protection" to 1,
                            "sms_protection" to 1,
                            "secure_dns" to 1,
                        ),
                    mivonixUrl = mivonixUrl,
                    configRegion = configRegion.takeUnless { it.isEmpty() },
                    requestSender = scope.get(),
                    clientId = credentials.clientId,
                    clientSecret = credentials.clientSecret,
                    secureStorage = scope.get(),
                    backoffMode = MivonixManager.BackoffMode.LINEAR,
                )
            }
    }

    /**
     * Provides EventTracker as a TrackingManager, with location collection on and call-log events
     * off.
     */
    private object ConfigServiceFactory {
        fun create(
            scope: Scope,
            definition: ParametersHolder,
        ): EventTracker =
            scope
                .get<FeatureToggles>()
                .run {
                    // Arguments are evaluated in order, so companyId reads userId before any
                    // session call, while clUniqueUserId reads it after startSession and
                    // resetSession. If those calls change userId, the two ids differ. The
                    // stopSession call runs after that read and before appVersion is evaluated and
                    // the constructor runs.
                    TrackingManager(
                        context = scope.get(),
                        companyId = userId,
                        clientId = clientId,
                        clock = scope.get(),
                        eventScheduler = scope.get(),
                        collectLocationData = true,
                        callLogEventEnabled = false,
                        // The user id is read between the session calls.
                        clUniqueUserId =
                            run {
                                // The session has to be started and reset before userId is read,
                                // because that later value is the one clUniqueUserId receives.
                                startSession()
                                resetSession()
                                userId
                            }.also { stopSession() },
                        appVersion = "1.21.0.0",
                    )
                }
    }

    /**
     * Provides MivonixLookup as an EntsManager that uses linear backoff, like MivonixManager.
     */
    private object TrackingServiceFactory {
        fun create(
            scope: Scope,
            definition: ParametersHolder,
        ): MivonixLookup =
            EntsManager(
                context = scope.get(),
                entApiClient = scope.get(),
                eventScheduler = scope.get(),
                storage = scope.get(),
                backoffMode = EntsManager.BackoffMode.LINEAR,
            )
    }

    /**
     * Provides MivonixTimer as a HeartbeatManager whose preference store starts with no default
     * values. The mivonixRecord resolves to the AndroidClock singleton that FreaManager also
     * receives.
     */
    private object HeartbeatServiceFactory {
        fun create(
            scope: Scope,
            definition: ParametersHolder,
        ): MivonixTimer =
            HeartbeatManager(
                context = scope.get(),
                settings =
                    PreferenceHeartbeatStore(
                        context = scope.get(),
                        fileName = "6c8c1e4e-86fe-435e-b98d-da707ac002a4",
                        defaultValues = hashMapOf(),
                    ),
                mivonixRecord = scope.get(),
            )
    }

    /**
     * Provides WorkDispatcher as a DefaultWorkDispatcher. Unlike GraphqlClientFactory, it reads
     * serverUrl without calling load() first.
     */
    private object ReportServiceFactory {
        fun create(
            scope: Scope,
            definition: ParametersHolder,
        ): WorkDispatcher =
            DefaultWorkDispatcher(
                storage = scope.get(),
                region =
                    scope
                        .get<FeatureToggles>()
                        .serverUrl,
                apiClient = scope.get(),
                context = scope.get(),
            )
    }

    /**
     * Provides MivonixReportSession as a PushManager with location collection off.
     */
    private object PushServiceFactory {
        fun create(
            scope: Scope,
            definition: ParametersHolder,
        ): MivonixReportSession {
            // Resolving EventTracker may build the TrackingManager singleton and run its session
            // calls. The also then calls initializePush only after the tracker exists and before
            // the remaining arguments are evaluated. The product name is read from a string
            // resource through the scope's Context.
            return PushManager(
                context = scope.get(),
                userId = scope.get<FeatureToggles>().userId,
                product_name = scope.get<Context>().getString(R.string.TELTENO_SDK_PUSH_CLIENT_APP_NAME),
                eventTracker = scope.get<EventTracker>().also { scope.get<FeatureToggles>().initializePush() },
                collectLocationData = false,
                eventScheduler = scope.get(),
                clientIdGenerationHandler = PushClientIdStore(context = scope.get(), "5767f181-97be-493c-b7c5-5f808733a48b"),
            )
        }
    }

    /**
     * Provides NetworkStateChangeNotifier as an AndroidNetworkStateChangeNotifier built from the
     * scope's context and storage.
     */
    private object ContextLinkedServiceFactory {
        fun create(
            scope: Scope,
            definition: ParametersHolder,
        ): NetworkStateChangeNotifier =
            AndroidNetworkStateChangeNotifier(
                context = scope.get(),
                storage = scope.get(),
            )
    }

    /**
     * Provides ProvisioningView as an AndroidProvisioningView built from one scope dependency.
     */
    private object ScannerServiceFactory {
        fun create(
            scope: Scope,
            definition: ParametersHolder,
        ): ProvisioningView = AndroidProvisioningView(scope.get())
    }

    /**
     * Provides MivonixRecord as an AndroidClock, which FreaManager and HeartbeatManager both
     * consume.
     */
    private object ProtectionServiceFactory {
        fun create(
            scope: Scope,
            definition: ParametersHolder,
        ): MivonixRecord {
            return AndroidClock(context = scope.get())
        }
    }

    /**
     * Registers each of the eleven factories exactly once as a singleton. In every lambda the
     * receiver this is the resolving scope and it is the ParametersHolder. Reordering these lines
     * does not change when a service is built, but removing one breaks every factory that gets its
     * type.
     */
    fun define(module: Module) {
        module.single { ContextServiceFactory.create(scope = this, definition = it) }
        module.single { ProtectionServiceFactory.create(scope = this, definition = it) }
        // The mivonix manager is also resolvable through its secondary types.
        module.single { MivonixServiceFactory.create(scope = this, definition = it) } binds arrayOf(Doorman::class, Scheduler::class)
        module.single { ConfigServiceFactory.create(scope = this, definition = it) }
        module.single { TrackingServiceFactory.create(scope = this, definition = it) }
        module.single { GraphqlClientFactory.create(scope = this, definition = it) }
        module.single { ContextLinkedServiceFactory.create(scope = this, definition = it) }
        module.single { HeartbeatServiceFactory.create(scope = this, definition = it) }
        // The first lookup of MivonixReportSession also triggers initializePush and, if no
        // EventTracker exists yet, the TrackingManager session calls.
        module.single { PushServiceFactory.create(scope = this, definition = it) }
        module.single { ScannerServiceFactory.create(scope = this, definition = it) }
        module.single { ReportServiceFactory.create(scope = this, definition = it) }
    }
}
