/*
 * Registers the scan definitions into a Koin Module when invoked, as appModule does.
 */
package app.di10

import android.content.pm.PackageManager
import app.packages.InstalledAppInfoFlow
import app.packages.LauncherPackagesSource
import app.packages.PermissionMapSource
import app.packages.PermittedPackagesFlow
import app.permissions.api.PermissionsProvider
import org.koin.core.module.Module

internal object ScanModuleInit : (Module) -> Unit {
    private fun Module.registerDefinitions() {
        // The single registrations give one shared instance for the module; the factory ones build
        // a new object on each get, while still reusing that single PackageManager.
        single<PackageManager>(definition = PackageManagerDefinition)
        factory<InstalledAppInfoFlow>(definition = ScanEngineDefinition)
        factory<LauncherPackagesSource>(definition = PackageHelperDefinition)
        factory<PermittedPackagesFlow>(definition = PackageScannerDefinition)
        // As a single, every InstalledAppInfoFlow created by the factory above receives this same
        // PermissionMapSource.
        single<PermissionMapSource>(definition = ScanCacheDefinition)
        single<PermissionsProvider>(definition = ThreatRepositoryDefinition)
    }

    override fun invoke(module: Module) {
        module.registerDefinitions()
    }
}
