package altefen.di

import android.content.Context
import app.common.AppSettings
import app.permissions.EventTracker
import app.permissions.Scheduler
import app.scan7.EvveLiaConfig
import app.scan7.EvveLiaManager
import app.telemetry5.TimedRequestRunner
import org.koin.core.module.Module
import org.koin.dsl.module
import protection.EvveLiaService
import scan.cache.OmitCache
import scan.cache.ScanCacheContainer
import scan.cache.ScanEventAttributes
import support.ApiClient

internal object AlteFenModule {
    /**
     * appId is captured by the definition below, so every resolution of this module uses the value
     * given at creation.
     */
    fun createModule(appId: String): Module {
        return module {
            // single makes Koin build one EvveLiaManager on first request and share it. The
            // get calls resolve from other loaded modules, so a missing binding fails at that
            // first resolution.
            single<EvveLiaService> {
                EvveLiaManager(
                    appId,
                    get<Scheduler>(),
                    get<ApiClient>(),
                    get<AppSettings>(),
                    EvveLiaConfig(
                        get<Context>(),
                        "YOUR_SDK_KEY",
                        hashMapOf(
                            EvveLiaConfig.ListKind.CACHED_REQUESTS to ScanCacheContainer(),
                            EvveLiaConfig.ListKind.OMITTED_URLS to OmitCache(),
                        )
                    ),
                    config = TimedRequestRunner(
                        listOf(ScanEventAttributes(get<EventTracker>()))
                    ),
                )
            }
        }
    }
}
