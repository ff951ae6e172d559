package app.di

import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module

/**
 * Loads more Koin modules into the running Koin context (started by app.core.SecuritySdkImpl),
 * as each feature that the build configuration enables adds its definitions.
 */
object KoinModules {
    fun loadModules(modules: List<Module>) = loadKoinModules(modules)

    fun loadModule(module: Module) = loadKoinModules(module)
}
