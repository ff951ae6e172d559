/*
 * Builds the Koin modules for SMS protection: createModules returns the module from
 * ServiceModule.create first, then a module whose declarations come from the shared
 * ModuleDefinitions instance. ModuleDefinitions registers every binding in one pass. Each binding
 * pairs a type with a small definition object whose invoke builds the instance, resolving
 * constructor arguments by type through scope.get() and ignoring the parameters holder. Bindings
 * made with single are built once per Koin container and then shared, while those made with
 * factory are built anew on every request.
 */
@file:JvmName("AppModules")

package app.rendalio.di

import analytics.AnalyticsTracker
import analytics.AnalyticsTrackerImpl
import com.telteno.ucf.rendalio.internal.receiver.RendaLioReceiver
import contacts.CancelRequestUseCase
import contacts.ContactsFlowUseCase
import contacts.NotificationsEnabledCheck
import contacts.ObserveContactsUseCase
import contacts.ObserveNotificationsUseCase
import contacts.PermissionCheck
import contacts.PhoneContactLookup
import contacts.ScanHistoryUseCase
import coordinator.Coordinator
import coordinator.CoordinatorImpl
import app.events.EventSource
import app.events.RendaLioManager
import app.flows.ConfigFlowUseCase
import app.flows.EmptyFlowUseCase
import app.flows.ItemsFlowUseCase
import app.flows.ParamFlowUseCase
import io.ServiceModule
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.onboarding.permissions.PermissionChecker
import app.onboarding.permissions.TransferQuery
import app.onboarding.permissions.ItemRepository
import scan.history.ScanHistoryStore
import app.sms2.RendaLioViewModel
import app.onboarding.permissions.TransferSession

/**
 * Creates the DI modules for SMS protection
 *
 * @param instanceId passed on to [ServiceModule.create]
 * @return the service module followed by the SMS protection module
 */
fun createModules(instanceId: String): List<Module> {
    // The context, settings and other arguments resolved below have no binding in this module, so
    // they must come from another module loaded into the same container, for example the one
    // ServiceModule.create returns; instanceId only reaches that module.
    return listOf(
        ServiceModule.create(instanceId),
        module(moduleDeclaration = ModuleDefinitions.instance)
    )
}

/**
 * Koin definitions for the SMS protection services
 */
private class ModuleDefinitions : (Module) -> Unit {

    /**
     * Implementing the function type lets this object be passed as moduleDeclaration; Koin calls
     * it once while module(...) builds the Module, so all registrations happen then.
     */
    override fun invoke(module: Module) = registerDefinitions(module)

    /**
     * with(module) makes the bare single and factory calls below register on the module being
     * built rather than on any other receiver.
     */
    private fun registerDefinitions(module: Module): Unit = with(module) {

        // ====================================================================
        // Core Services
        // ====================================================================

        single<TransferSession>(definition = ServiceDefinition())

        // Factory bindings give a new use case on every get; a singleton dependency such as
        // EventSource is still shared, so two use cases from separate gets read the same source.
        factory<ParamFlowUseCase>(definition = StoreAdapterDefinition())
        factory<ScanHistoryUseCase>(definition = GatewayDefinition())
        factory<ConfigFlowUseCase>(definition = StoreDefinition())
        factory<ContactsFlowUseCase>(definition = ProviderDefinition())
        factory<CancelRequestUseCase>(definition = HandlerDefinition())
        factory<EmptyFlowUseCase>(definition = ManagerDefinition())
        factory<ItemsFlowUseCase>(definition = ClientDefinition())
        factory<ObserveContactsUseCase>(definition = ControllerDefinition())
        factory<ObserveNotificationsUseCase>(definition = MonitorDefinition())

        // ====================================================================
        // Singletons
        // ====================================================================

        single<ScanHistoryStore>(definition = SettingsDefinition())

        // Koin builds this singleton the first time something asks for EventSource, not when the
        // module loads, so the dependencies it resolves must be available by then.
        single<EventSource>(definition = DatabaseDefinition())

        // Callers asking for TransferQuery receive a PermissionChecker, and they all share one
        // instance for the lifetime of the container.
        single<TransferQuery>(definition = RouterDefinition())

        // One receiver instance is shared by everyone who asks for RendaLioReceiver.
        single<RendaLioReceiver>(definition = SmsReceiverDefinition())

        // ====================================================================
        // Factory Definitions
        // ====================================================================

        factory<Coordinator>(definition = CoordinatorDefinition())
        // Each of these four factories resolves only its context, so every request builds a new,
        // separate object.
        factory<PhoneContactLookup>(definition = ContextDefinition())
        factory<PermissionCheck>(definition = ProcessorDefinition())
        factory<NotificationsEnabledCheck>(definition = ContextProviderDefinition())
        factory<AnalyticsTracker>(definition = SourceDefinition())
    }

    /**
     * Transfer session definition
     */
    private class ServiceDefinition : (Scope, ParametersHolder) -> TransferSession {
        /**
         * The single binding means this ItemRepository is built once; its three arguments are
         * resolved by their parameter types, and if any type has no binding, Koin throws when the
         * session is first requested.
         */
        override fun invoke(scope: Scope, params: ParametersHolder): TransferSession {
            return ItemRepository(
                context = scope.get(),
                permissionChecker = scope.get(),
                settings = scope.get()
            )
        }
    }

    /**
     * Store adapter definition
     */
    private class StoreAdapterDefinition : (Scope, ParametersHolder) -> ParamFlowUseCase {
        override fun invoke(scope: Scope, params: ParametersHolder): ParamFlowUseCase {
            // The parameters holder is ignored here and in every other definition, so values
            // passed with get(parametersOf(...)) have no effect on the instance.
            return ParamFlowUseCase(
                source = scope.get()
            )
        }
    }

    /**
     * Scan history use case definition
     */
    private class GatewayDefinition : (Scope, ParametersHolder) -> ScanHistoryUseCase {
        override fun invoke(scope: Scope, params: ParametersHolder): ScanHistoryUseCase {
            // The repository argument is resolved by type alone, so whichever binding matches that
            // parameter type supplies it.
            return ScanHistoryUseCase(
                repository = scope.get()
            )
        }
    }

    /**
     * Get config use case definition
     */
    private class StoreDefinition : (Scope, ParametersHolder) -> ConfigFlowUseCase {
        override fun invoke(scope: Scope, params: ParametersHolder): ConfigFlowUseCase {
            return ConfigFlowUseCase(
                source = scope.get()
            )
        }
    }

    /**
     * Get contacts use case definition
     */
    private class ProviderDefinition : (Scope, ParametersHolder) -> ContactsFlowUseCase {
        override fun invoke(scope: Scope, params: ParametersHolder): ContactsFlowUseCase {
            // A new ContactsFlowUseCase is built on each injection, with its repository resolved
            // again each time.
            return ContactsFlowUseCase(
                repository = scope.get()
            )
        }
    }

    /**
     * Cancel request use case definition
     */
    private class HandlerDefinition : (Scope, ParametersHolder) -> CancelRequestUseCase {
        override fun invoke(scope: Scope, params: ParametersHolder): CancelRequestUseCase {
            // CancelRequestUseCase holds no state of its own here beyond the resolved source, so
            // each request gets a fresh wrapper around it.
            return CancelRequestUseCase(
                source = scope.get()
            )
        }
    }

    /**
     * Empty use case definition
     */
    private class ManagerDefinition : (Scope, ParametersHolder) -> EmptyFlowUseCase {
        override fun invoke(scope: Scope, params: ParametersHolder): EmptyFlowUseCase {
            return EmptyFlowUseCase(
                source = scope.get()
            )
        }
    }

    /**
     * Items use case definition
     */
    private class ClientDefinition : (Scope, ParametersHolder) -> ItemsFlowUseCase {
        override fun invoke(scope: Scope, params: ParametersHolder): ItemsFlowUseCase {
            // As with the other use cases, ItemsFlowUseCase is a factory, so the repository
            // instance it receives depends on how that repository type is bound.
            return ItemsFlowUseCase(
                repository = scope.get()
            )
        }
    }

    /**
     * Observe contacts use case definition
     */
    private class ControllerDefinition : (Scope, ParametersHolder) -> ObserveContactsUseCase {
        override fun invoke(scope: Scope, params: ParametersHolder): ObserveContactsUseCase {
            return ObserveContactsUseCase(
                source = scope.get()
            )
        }
    }

    /**
     * Observe notifications use case definition
     */
    private class MonitorDefinition : (Scope, ParametersHolder) -> ObserveNotificationsUseCase {
        override fun invoke(scope: Scope, params: ParametersHolder): ObserveNotificationsUseCase {
            return ObserveNotificationsUseCase(
                source = scope.get()
            )
        }
    }

    /**
     * Transfer query definition
     */
    private class RouterDefinition : (Scope, ParametersHolder) -> TransferQuery {
        override fun invoke(scope: Scope, params: ParametersHolder): TransferQuery {
            // The same PermissionChecker instance is handed out for both context and settings
            // lookups made through TransferQuery, because this definition runs only once.
            return PermissionChecker(
                context = scope.get(),
                settings = scope.get()
            )
        }
    }

    /**
     * Event source definition
     */
    private class DatabaseDefinition : (Scope, ParametersHolder) -> EventSource {
        override fun invoke(scope: Scope, params: ParametersHolder): EventSource {
            // Exposed only as EventSource; the RendaLioManager type itself has no binding.
            return RendaLioManager(
                context = scope.get(),
                featureFlags = scope.get(),
                permissionFlows = scope.get(),
                statusListener = scope.get()
            )
        }
    }

    /**
     * Scan history store definition
     */
    private class SettingsDefinition : (Scope, ParametersHolder) -> ScanHistoryStore {
        override fun invoke(scope: Scope, params: ParametersHolder): ScanHistoryStore {
            // RendaLioViewModel is registered here as a single ScanHistoryStore, so one instance
            // lives for the whole container rather than for a screen, and only the
            // ScanHistoryStore type resolves to it.
            return RendaLioViewModel(
                context = scope.get(),
                feature = scope.get()
            )
        }
    }

    /**
     * Coordinator definition
     */
    private class CoordinatorDefinition : (Scope, ParametersHolder) -> Coordinator {
        override fun invoke(scope: Scope, params: ParametersHolder): Coordinator {
            // A new CoordinatorImpl is built per request, but the smsManager and protectionService
            // arguments are resolved by type and may be shared instances if their bindings are
            // singles.
            return CoordinatorImpl(
                context = scope.get(),
                smsManager = scope.get(),
                protectionService = scope.get()
            )
        }
    }

    /**
     * Phone contact lookup definition
     */
    private class ContextDefinition : (Scope, ParametersHolder) -> PhoneContactLookup {
        override fun invoke(scope: Scope, params: ParametersHolder): PhoneContactLookup {
            return PhoneContactLookup(
                context = scope.get()
            )
        }
    }

    /**
     * Permission check definition
     */
    private class ProcessorDefinition : (Scope, ParametersHolder) -> PermissionCheck {
        override fun invoke(scope: Scope, params: ParametersHolder): PermissionCheck {
            return PermissionCheck(
                context = scope.get()
            )
        }
    }

    /**
     * Notification permission checker definition
     */
    private class ContextProviderDefinition : (Scope, ParametersHolder) -> NotificationsEnabledCheck {
        override fun invoke(scope: Scope, params: ParametersHolder): NotificationsEnabledCheck {
            return NotificationsEnabledCheck(
                context = scope.get()
            )
        }
    }

    /**
     * Analytics tracker definition
     */
    private class SourceDefinition : (Scope, ParametersHolder) -> AnalyticsTracker {
        override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsTracker {
            // AnalyticsTrackerImpl is bound as a factory, so each injection point gets its own
            // tracker built from the resolved context.
            return AnalyticsTrackerImpl(
                context = scope.get()
            )
        }
    }

    /**
     * SMS receiver definition
     */
    private class SmsReceiverDefinition : (Scope, ParametersHolder) -> RendaLioReceiver {
        override fun invoke(scope: Scope, params: ParametersHolder): RendaLioReceiver {
            // The receiver needs nothing from the scope, so resolving it can't fail on a missing
            // dependency; any setup it needs must happen outside this definition.
            return RendaLioReceiver()
        }
    }

    companion object {
        /**
         * ModuleDefinitions has no fields, so reusing this one instance across calls to
         * createModules registers the same bindings each time.
         */
        val instance = ModuleDefinitions()
    }
}
