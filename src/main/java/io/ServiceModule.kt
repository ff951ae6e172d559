package io

import org.koin.core.module.Module
import org.koin.dsl.module
import vault.remote.RemoteExportService

object ServiceModule {

    /**
     * @param serviceId The service identifier.
     * @return Koin [Module] which declares [RemoteExportService].
     */
    @JvmStatic
    fun create(serviceId: String) = module {
        // Declared as single, so every lookup in this Koin context shares one instance.
        single<RemoteExportService>(definition = ServiceFactory(serviceId))
    }

}
