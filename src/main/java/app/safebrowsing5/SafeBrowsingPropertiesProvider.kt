/*
 * Picks the private DNS interop mode for the safe browsing engine from the configured safe
 * browsing mode, the Android SDK level and the device's private DNS setting. The one-argument
 * constructor takes the SDK helper, DNS resolver and PCP mode controller from the service locator,
 * while the primary constructor takes them directly.
 */
package app.safebrowsing5

import android.os.Build
import app.core.CopyServiceProvider
import app.device2.SdkVersion
import app.di.components.ServiceLocator
import com.peltara.shaded.slf4j.LoggerFactory
import app.network.DnsResolver
import com.peltara.net.Luci
import com.peltara.shaded.slf4j.Logger
import dns.mode.PrivateDnsModeProvider

class SafeBrowsingPropertiesProvider(
    private val safeBrowsingMode: Luci.SafeBrowsingMode,
    private val androidVersion: SdkVersion,
    private val networkInfo: DnsResolver,
    private val safeBrowsingConfigurationProvider: PcpModeController
) : PrivateDnsModeProvider {

    constructor(safeBrowsingMode: Luci.SafeBrowsingMode) : this(
        safeBrowsingMode,
        ServiceLocator.get(CopyServiceProvider::class.java).androidVersionUtils(),
        ServiceLocator.get(CopyServiceProvider::class.java).networkInfoProvider(),
        ServiceLocator.get(SafeBrowsingComponent::class.java).pcpModeController()
    )

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(SafeBrowsingPropertiesProvider::class.java.name)
    }

    /**
     * Enables the PCP mode controller on every call. The result is PLAINTEXT_ONLY, followed by a
     * controller refresh, only on Android Q or later in DNS-only mode with opportunistic private
     * DNS; for example, DNS-only mode with any other private DNS mode returns NONE.
     */
    @Suppress("NestedBlockDepth")
    override fun getPrivateDnsEncryptionMode(): Luci.PrivateDnsInteropMode {
        safeBrowsingConfigurationProvider.enable()
        logger.info("{} Secure DNS enabled: false", "[SafeBrowsingPropertiesProvider]")
        var mode = Luci.PrivateDnsInteropMode.NONE
        if (androidVersion.isSdkAtLeast(Build.VERSION_CODES.Q)) {
            if (safeBrowsingMode == Luci.SafeBrowsingMode.SAFEBROWSING_MODE_DNS_ONLY
                && networkInfo.privateDnsMode == DnsResolver.PrivateDnsMode.OPPORTUNISTIC
            ) {
                mode = Luci.PrivateDnsInteropMode.PLAINTEXT_ONLY
                safeBrowsingConfigurationProvider.refresh()
            }
        }
        return mode
    }
}
