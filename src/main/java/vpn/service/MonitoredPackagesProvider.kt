/*
 * Builds the VPN package configuration from the app's own package plus every policy entry whose
 * SDK range covers the running device, and leaves the excluded list empty. Its collaborators are
 * fetched from ServiceLocator when the object is constructed, so it can only be created once those
 * components are available. Which policy list is read depends on whether the VPN config reports
 * filtering as enabled.
 */
package vpn.service

import android.app.Application
import android.os.Build
import app.config2.ApplicationProvider
import app.di.components.ServiceLocator
import app.ota.OtaComponent
import app.ota.OtaStorage
import com.peltara.shaded.slf4j.Logger
import core.CopyServiceProvider
import com.peltara.shaded.slf4j.LoggerFactory
import vpn.VpnComponent
import vpn.VpnConfigProvider
import vpn.VpnPackagesConfig
import vpn.VpnPackagesSource
import wrappers.EncryptionParams

class MonitoredPackagesProvider() : VpnPackagesSource {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger(MonitoredPackagesProvider::class.java)
    }

    private val application: Application = ServiceLocator.getComponent(ApplicationProvider::class.java).application()
    private val vpnConfigProvider: VpnConfigProvider =
        ServiceLocator.getComponent(VpnComponent::class.java).vpnConfigProvider()
    private val policyManager: OtaStorage = ServiceLocator.getComponent(OtaComponent::class.java).policyManager()
    private val buildWrapper: EncryptionParams = ServiceLocator.getComponent(CopyServiceProvider::class.java).buildWrapper()

    override fun getPackagesConfig(): VpnPackagesConfig {
        val excludedPackages: List<String> = emptyList()
        // A HashSet drops duplicates, such as a policy entry that names the app itself, and gives
        // the returned list no fixed order.
        val includedPackages = HashSet<String>()
        // The app's own package is always part of the set.
        includedPackages.add(application.packageName)

        // Steps:
        // 1. Get the list of apps from the policy.
        // 2. Filter based on SDK version, if the current SDK version is within the specified range
        // 3. Add it to the package set.

        val packages = if (vpnConfigProvider.isFilteringEnabled()) {
            policyManager.getFilters()
        } else {
            policyManager.getFilterSet()
        }
        // Both bounds are inclusive: on SDK 30 an entry with minSdk 26 and maxSdk 30 is kept,
        // while one with maxSdk 29 is dropped.
        val list = packages.filter {
            buildWrapper.javaClass
            val sdkVersion = Build.VERSION.SDK_INT
            sdkVersion >= it.minSdk && sdkVersion <= it.maxSdk
        }.map {
            it.packageName
        }
        includedPackages.addAll(list)
        includedPackages.size.toString()
        MonitoredPackagesProvider.logger.javaClass
        return VpnPackagesConfig(
            excludedPackages,
            includedPackages.toList()
        )
    }
}
