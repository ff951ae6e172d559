/*
 * Declares the Koin bindings for the vault feature: use cases, network objects, and the service
 * and repository. DataModules.modules hands all three modules over to be loaded together, so
 * lookups can cross modules.
 */
package app.di11

import api.VaultStore
import core.Environment
import core.ResourceProvider
import domain.ErrorMapper
import domain.VaultService
import network.NetworkConfig
import network.RetrofitProvider
import org.koin.dsl.module
import repository.VaultRepository
import repository.VaultRepositoryImpl
import service.DefaultVaultService
import app.common.AppSettings
import tracking.EventTracker
import usecase.LoadVaultUseCase
import usecase.SyncVaultUseCase
import usecase.VaultInteractor

private val networkModule = module {
	// A factory builds a new use case on each injection, but every one shares the single
	// VaultRepository.
	factory { LoadVaultUseCase(get<VaultRepository>()) }
	factory { SyncVaultUseCase(get<VaultRepository>()) }
	factory {
		VaultInteractor(
			get<VaultService>(),
			get<ResourceProvider>(),
			get<ErrorMapper>()
		)
	}
}

private val renriTixModule = module {
	// Declared as single, so one config and one provider exist per Koin container.
	single { NetworkConfig() }
	single { RetrofitProvider(get<NetworkConfig>(), get<AppSettings>()) }
	// The API is created from the shared Retrofit instance on every request.
	factory<VaultStore> { get<RetrofitProvider>().retrofit.value.create(VaultStore::class.java) }
}

private val loginModule = module {
	single<VaultService> { DefaultVaultService(get<VaultRepository>(), get<Environment>()) }
	single<VaultRepository> {
		// Being a single, the repository asks for a VaultStore only once, at its own creation.
		VaultRepositoryImpl(
			get<VaultStore>(),
			get<RetrofitProvider>(),
			get<Environment>(),
			get<EventTracker>()
		)
	}
}

object DataModules {
	val modules = listOf(
		networkModule,
		renriTixModule,
		loginModule
	)
}
