/*
 * Koin definition function that builds the RemoteExportService as a MessageProtectionImpl bound to
 * the serviceId given at construction; ServiceModule registers it as a single.
 */
package io

import app.common.AppSettings
import app.guard.MessageProtectionImpl
import app.permissions.Scheduler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import support.ApiClient
import vault.remote.RemoteExportService

/**
 * Dependency injection resolver for [RemoteExportService].
 *
 * @param serviceId The service identifier.
 */
internal class ServiceFactory(private val serviceId: String) :
    Function2<Scope, ParametersHolder, RemoteExportService> {

    /**
     * Dependencies come from the resolving scope; the parameters holder is not read.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RemoteExportService {
        return MessageProtectionImpl(
            p1.get<Scheduler>(),
            p1.get<ApiClient>(),
            p1.get<AppSettings>(),
            serviceId = serviceId
        )
    }
}
