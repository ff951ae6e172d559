package app.modules

import app.di7.AppModules2
import app.di7.CoreModule
import app.di7.DataModule
import app.di7.module as serviceModule

/**
 * The modules that app.core.SecuritySdkImpl starts Koin with, before any feature's modules: the
 * build configuration (FeatureToggles) and shared stores of [CoreModule], the data sources of
 * [DataModule], the SDK services of app.di7.ServiceDefinitions, and the use cases and repositories
 * of [AppModules2] that the core resolves when it activates.
 */
object CoreModules {
    val modules = listOf(CoreModule.coreModule, DataModule.dataModule, serviceModule) + AppModules2.modules
}
