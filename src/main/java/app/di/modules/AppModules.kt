/*
 * Builds three Koin modules that wire the cache and store clients, the network stack, and the
 * monitoring manager and vault repository. Each cache or store client is a factory, so every
 * injection builds a new instance with its own ErrorHandler wrapping a single
 * ReportingErrorHandler. The interceptor, ApiClient, manager and repository are singletons shared
 * by all consumers.
 */
package app.di.modules

import app.cache.repo.BaseCache
import app.cache.repo.DiskCache
import app.cache.repo.FileCache
import app.cache.repo.ItemStoreClient
import app.cache.repo.ListStoreClient
import app.cache.repo.MemoryCache
import app.cache.repo.NetworkCache
import app.cache.repo.RecordStoreClient
import app.cache.repo.SyncCache
import app.data.VaultRepository
import data.VaultRepositoryImpl
import errors.ErrorHandler
import monitoring.SocialMediaMonitoringManagerImpl
import network.ApiClient
import app.network5.BaseUrlInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module
import reporting.ReportingErrorHandler
import app.social.SocialApi
import app.dalromex.SocialMediaMonitoringManager

/**
 * Koin modules for the use cases, the API and the repositories.
 */
val MODULES: List<Module> = listOf(
    module {
        // Koin resolves each get() by the parameter's type when the object is requested.
        factory { RecordStoreClient(get(), ErrorHandler(listOf(ReportingErrorHandler(get())))) }
        factory { DiskCache(get(), ErrorHandler(listOf(ReportingErrorHandler(get())))) }
        factory { FileCache(get(), ErrorHandler(listOf(ReportingErrorHandler(get())))) }
        factory { NetworkCache(get(), ErrorHandler(listOf(ReportingErrorHandler(get())))) }
        factory { BaseCache(get(), ErrorHandler(listOf(ReportingErrorHandler(get())))) }
        factory { ListStoreClient(get(), ErrorHandler(listOf(ReportingErrorHandler(get())))) }
        factory { MemoryCache(get(), ErrorHandler(listOf(ReportingErrorHandler(get())))) }
        factory { ItemStoreClient(get(), ErrorHandler(listOf(ReportingErrorHandler(get())))) }
        factory { SyncCache(get(), ErrorHandler(listOf(ReportingErrorHandler(get())))) }
    },
    module {
        single { BaseUrlInterceptor() }
        single { ApiClient(get(), get()) }
        // This is a factory, so create() runs on every injection, but always on the one retrofit
        // of the singleton ApiClient.
        factory<SocialApi> { get<ApiClient>().retrofit.create(SocialApi::class.java) }
    },
    module {
        single<SocialMediaMonitoringManager> {
            SocialMediaMonitoringManagerImpl(get(), get(), ErrorHandler(listOf(ReportingErrorHandler(get()))))
        }
        // Koin resolves the four dependencies by type on first request and then reuses the
        // repository.
        single<VaultRepository> { VaultRepositoryImpl(get(), get(), get(), get()) }
    }
)
