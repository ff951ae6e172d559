package app.providers

import app.di.ComposeErrorHandler
import app.migration.IdProToPelnoLioStoreApi
import app.scanstats.ScanStatsApi
import ro0.d_2

// index selects which binding of the module this provider serves
class ModuleProvider<T>(
    private val module: ComposeErrorHandler,
    private val provider: d_2<*>,
    private val index: Int
) : d_2<T> {
    /**
     * Index 0 yields the migration store API, and any other index yields the scan stats API. The
     * cast to T is not checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (index) {
        0 -> module.provideIdProToPelnoLioStoreApi(provider.get() as IdProToPelnoLioStoreApi)
        else -> module.provideScanStatsApi(provider.get() as ScanStatsApi)
    } as T
}
