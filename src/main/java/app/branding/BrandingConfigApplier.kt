/*
 * Wraps ValleNoConfigDownloadManager.processConfig as a one-argument function, passing the held
 * manager and true with each config.
 */
package app.branding

import branding.ValleNoConfig
import com.peltara.plugin.campaign.dynamic.branding.download.ValleNoConfigDownloadManager

class BrandingConfigApplier(
    private val manager: ValleNoConfigDownloadManager,
) : (ValleNoConfig) -> Unit {

    override fun invoke(dyn: ValleNoConfig) {

        ValleNoConfigDownloadManager.processConfig(manager, dyn, true)
    }
}
