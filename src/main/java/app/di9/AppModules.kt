/*
 * Registers Koin definitions for one shared error handler and a set of use cases built on it. Both
 * modules are exposed together through modules. Each use case factory pulls ErrorHandler from the
 * container when it is created. That lookup resolves to the single PriteNoManager defined in the
 * other module, so every use case made from one container shares that handler. Lookups happen
 * lazily at get time, so the two modules must be loaded into the same container, but their order
 * in the list does not matter.
 */
package app.di9

import android.content.Context
import app.common.AppSettings
import app.errors4.ErrorHandler
import app.identity.PriteNoManager
import app.identity.VaultRepository
import app.permissions.EventTracker
import app.permissions.Scheduler
import app.usecase2.CancelSyncUseCase
import app.usecase2.DeleteByIdUseCase
import app.usecase2.GetByIdUseCase
import app.usecase2.LatestItemsUseCase
import app.usecase2.ObserveByNameUseCase
import app.usecase2.ObserveCountUseCase
import app.usecase2.ObserveFilterUseCase
import app.usecase2.ObserveKeyUseCase
import app.usecase2.ObserveQueryUseCase
import app.usecase2.SetFlagUseCase
import app.usecase2.SyncByIdUseCase
import app.usecase2.SyncUseCase
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import support.ApiClient

object AppModules {
    /**
     * Koin accepts the objects below as module declarations because each implements (Module) ->
     * Unit. The module DSL calls invoke on a fresh Module, and invoke forwards to the register
     * method.
     */
    val modules: List<Module> = listOf(
        module(moduleDeclaration = FactoryModuleConfig),
        module(moduleDeclaration = SingletonModuleConfig)
    )

    object SingletonModuleConfig : (Module) -> Unit {
        override fun invoke(p1: Module) = registerSingleton(p1)

        fun registerSingleton(definition: Module) {
            // One PriteNoManager per Koin container, created on first request and bound
            // only as ErrorHandler. Requesting it by its own type finds no definition.
            definition.single<ErrorHandler>(definition = ProviderFactory::createInstance)
        }

        object ProviderFactory {
            /**
             * Runs on the first ErrorHandler request in the container and, once it succeeds, not
             * again. The Scope is used to look up five collaborators, and the ParametersHolder is
             * never read. If Scheduler, Context, ApiClient, AppSettings or EventTracker has no
             * definition, Koin throws at that first request, which typically shows up when the
             * first use case is created.
             */
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): ErrorHandler {
                return PriteNoManager(
                    scheduler = parameter.get<Scheduler>(),
                    vaultRepository = VaultRepository(parameter.get<Context>()),
                    apiClient = parameter.get<ApiClient>(),
                    appSettings = parameter.get<AppSettings>(),
                    eventSender = parameter.get<EventTracker>()
                )
            }
        }

    }

    object FactoryModuleConfig : (Module) -> Unit {
        override fun invoke(p1: Module) = registerDefinitions(p1)

        /**
         * factory means each get builds a new use case. Koin infers each binding type from the
         * createInstance return type, so each use case is bound only under its own concrete class.
         * Adding a use case needs both a factory object below and a line here.
         */
        fun registerDefinitions(definition: Module) {
            definition.factory(definition = LatestItemsFactory::createInstance)
            definition.factory(definition = CancelSyncFactory::createInstance)
            definition.factory(definition = ObserveQueryFactory::createInstance)
            definition.factory(definition = ObserveFilterFactory::createInstance)
            definition.factory(definition = SyncByIdFactory::createInstance)
            definition.factory(definition = ObserveCountFactory::createInstance)
            definition.factory(definition = ObserveKeyFactory::createInstance)
            definition.factory(definition = GetByIdFactory::createInstance)
            definition.factory(definition = SyncFactory::createInstance)
            definition.factory(definition = DeleteByIdFactory::createInstance)
            definition.factory(definition = ObserveByNameFactory::createInstance)
            definition.factory(definition = SetFlagFactory::createInstance)
        }

        object ObserveFilterFactory {
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): ObserveFilterUseCase {
                // Every factory below has this shape. The ParametersHolder is ignored, so
                // parameters passed to get have no effect. ErrorHandler is resolved from the scope
                // and returns the same singleton each time. For example, two calls to
                // get<ObserveFilterUseCase>() give two use case objects that hold one handler.
                return ObserveFilterUseCase(parameter.get<ErrorHandler>())
            }
        }

        object GetByIdFactory {
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): GetByIdUseCase {
                return GetByIdUseCase(parameter.get<ErrorHandler>())
            }
        }

        object SyncFactory {
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): SyncUseCase {
                return SyncUseCase(parameter.get<ErrorHandler>())
            }
        }

        object ObserveByNameFactory {
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): ObserveByNameUseCase {
                return ObserveByNameUseCase(parameter.get<ErrorHandler>())
            }
        }

        object CancelSyncFactory {
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): CancelSyncUseCase {
                return CancelSyncUseCase(parameter.get<ErrorHandler>())
            }
        }

        object SetFlagFactory {
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): SetFlagUseCase {
                return SetFlagUseCase(parameter.get<ErrorHandler>())
            }
        }

        object DeleteByIdFactory {
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): DeleteByIdUseCase {
                return DeleteByIdUseCase(parameter.get<ErrorHandler>())
            }
        }

        object LatestItemsFactory {
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): LatestItemsUseCase {
                return LatestItemsUseCase(parameter.get<ErrorHandler>())
            }
        }

        object ObserveQueryFactory {
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): ObserveQueryUseCase {
                return ObserveQueryUseCase(parameter.get<ErrorHandler>())
            }
        }

        object ObserveCountFactory {
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): ObserveCountUseCase {
                return ObserveCountUseCase(parameter.get<ErrorHandler>())
            }
        }

        object ObserveKeyFactory {
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): ObserveKeyUseCase {
                return ObserveKeyUseCase(parameter.get<ErrorHandler>())
            }
        }

        object SyncByIdFactory {
            fun createInstance(
                parameter: Scope,
                holder: ParametersHolder
            ): SyncByIdUseCase {
                return SyncByIdUseCase(parameter.get<ErrorHandler>())
            }
        }
    }
}
