/*
 * Builds the list of Koin modules by handing each nested object's define function to
 * KoinModuleFactory.createModule. DataModule registers per-injection factories for the breach
 * interactors and lookups, CacheModule binds the article data source, and CoreModule holds the
 * singletons. The get() calls inside each definition run only when an instance is requested, so a
 * definition may rely on one registered in a later module of the list.
 */
package di.modules

import app.articles.api.ArticleDataSource
import app.articles.api.ArticleRepository
import breach.BreachCancelInteractor
import breach.BreachEmailIdsLookup
import breach.BreachEmailsLookup
import breach.BreachIdsInteractor
import breach.BreachItemInteractor
import breach.BreachItemsInteractor
import breach.BreachQueryInteractor
import breach.BreachSummaryLookup
import breach.ClearBreachEmails
import breach.DeleteBreachEmails
import breach.HideBreachEmails
import breach.RestoreBreachEmails
import app.breachnews.BreachNewsFeatureManager
import dsl.KoinModuleFactory
import features2.ObleVoMapper
import org.koin.core.module.Module
import app.storage4.SyncSource
import app.storage4.TagStore
import app.telemetry5.TimedRequestRunner
import app.topics.BreachRepository
import app.topics.TopicManagerImpl

object AppModules {

    val modules: List<Module> = listOf(
        KoinModuleFactory.createModule(DataModule::define),
        KoinModuleFactory.createModule(CacheModule::define),
        KoinModuleFactory.createModule(CoreModule::define),
    )

    /**
     * Private, so these definitions are reachable only through the modules list.
     */
    private object DataModule {
        // Each interactor is created anew on every injection.
        fun define(module: Module) {
            // Each interactor gets its own TimedRequestRunner and ObleVoMapper, so none of
            // them is shared between interactors or between two injections of the same one.
            // Sharing a runner would need its own single definition.
            module.factory { BreachItemInteractor(get(), get(), TimedRequestRunner(listOf(ObleVoMapper(get(), 1)))) }
            // Each of these definitions has the same shape: two dependencies resolved by the
            // constructor's parameter types, plus a runner holding a single mapper built from one
            // more resolved dependency and the literal 1.
            module.factory { BreachQueryInteractor(get(), get(), TimedRequestRunner(listOf(ObleVoMapper(get(), 1)))) }
            module.factory { BreachItemsInteractor(get(), get(), TimedRequestRunner(listOf(ObleVoMapper(get(), 1)))) }
            module.factory { BreachIdsInteractor(get(), get(), TimedRequestRunner(listOf(ObleVoMapper(get(), 1)))) }
            module.factory { BreachSummaryLookup(get(), get(), TimedRequestRunner(listOf(ObleVoMapper(get(), 1)))) }
            module.factory { BreachEmailsLookup(get(), get(), TimedRequestRunner(listOf(ObleVoMapper(get(), 1)))) }
            module.factory { BreachEmailIdsLookup(get(), get(), TimedRequestRunner(listOf(ObleVoMapper(get(), 1)))) }
            module.factory { BreachCancelInteractor(get(), get(), TimedRequestRunner(listOf(ObleVoMapper(get(), 1)))) }
            module.factory { RestoreBreachEmails(get(), get(), TimedRequestRunner(listOf(ObleVoMapper(get(), 1)))) }
            module.factory { HideBreachEmails(get(), get(), TimedRequestRunner(listOf(ObleVoMapper(get(), 1)))) }
            module.factory { DeleteBreachEmails(get(), get(), TimedRequestRunner(listOf(ObleVoMapper(get(), 1)))) }
            module.factory { ClearBreachEmails(get(), get(), TimedRequestRunner(listOf(ObleVoMapper(get(), 1)))) }
        }
    }

    private object CacheModule {
        fun define(module: Module) {
            // Only ArticleDataSource is registered as the type, so a request for ArticleRepository
            // itself finds no definition.
            module.factory<ArticleDataSource> { ArticleRepository(get(), get(), get()) }
        }
    }

    private object CoreModule {
        fun define(module: Module) {
            // A single is built once per Koin container, on first request, and then reused by
            // every caller.
            module.single { BreachNewsFeatureManager(get()) }
            // TagStore needs no dependencies and can be looked up only as SyncSource.
            module.single<SyncSource> { TagStore() }
            // Callers ask for BreachRepository and receive the one shared TopicManagerImpl, whose
            // two dependencies are resolved when it is first built.
            module.single<BreachRepository> { TopicManagerImpl(get(), get()) }
        }
    }
}
