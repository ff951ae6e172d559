/*
 * Dagger factory that serves one of the module's two bindings, chosen by index. It passes the
 * wrapped factory's object to the matching provide method and returns that method's result.
 */
package app.providers

import app.di.ComposeErrorHandler
import app.migration.IdProToPelnoLioStoreApi
import app.scanstats.ScanStatsApi
import dagger.internal.Factory

// index selects which binding of the module this provider serves
class ModuleProvider<T>(
    private val module: ComposeErrorHandler,
    private val provider: Factory<*>,
    private val index: Int
) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (index) {
        // Index 0 gives the IdProToPelnoLioStoreApi binding, and any other index gives
        // ScanStatsApi. If the wrapped factory yields the wrong type, the cast throws
        // ClassCastException here.
        0 -> module.provideIdProToPelnoLioStoreApi(provider.get() as IdProToPelnoLioStoreApi)
        else -> module.provideScanStatsApi(provider.get() as ScanStatsApi)
    } as T
}
