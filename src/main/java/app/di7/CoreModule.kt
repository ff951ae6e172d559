/*
 * Declares the core Koin dependency graph, binding permissions, feature config, init status,
 * activation storage and a shared Gson as singletons, while ApiClient and SupportHelper are
 * rebuilt per request. Dependencies resolve lazily, so ApiClient reads the FeatureToggles
 * singleton when first injected.
 */
package app.di7

import android.app.Application
import android.content.Context
import app.core.ActivationStore
import app.core.FeatureConfig
import app.core.InitStateHolder
import app.core.TypeAdapters
import app.error.MivonixCounter
import app.error.InitStatus
import app.permissions.FeatureToggles
import app.permissions.PermissionsService
import com.telteno.ucf.services.permissions.PermissionsManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import org.koin.dsl.module
import support.ApiClient
import support.SupportHelper

object CoreModule {
    val coreModule = module {
        factory {
            ApiClient(
                get<Context>(),
                get<Context>().packageName,
                get<FeatureToggles>().clientKey(),
                "${get<FeatureToggles>().productName()}/1.21.0.0".uppercase()
            )
        }
        single<PermissionsService> { PermissionsManager(get<Context>()) }
        single<FeatureToggles> { FeatureConfig(get<Application>()) }
        single<InitStatus> { InitStateHolder() }
        single<MivonixCounter> { ActivationStore(get<Context>()) }
        // One Gson instance is shared, with adapters registered for LocalDate, YearMonth and
        // Instant.
        single<Gson> {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(LocalDate::class.java, TypeAdapters.localDateAdapter)
            builder.registerTypeAdapter(YearMonth::class.java, TypeAdapters.yearMonthAdapter)
            builder.registerTypeAdapter(Instant::class.java, TypeAdapters.instantAdapter)
            builder.create()
        }
        factory { SupportHelper(get<Context>()) }
    }
}
