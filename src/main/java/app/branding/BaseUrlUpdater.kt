/*
 * Saves the given base URL in the repository's secure storage, then decides whether to refresh the
 * stored branding config. When the migrator has a non-empty campaign partner name, the config held
 * since construction has its five logo fields rewritten as image URLs built from that partner
 * name. That config is then saved, and true is emitted on the manager's branding updates. Without
 * a partner name, null is saved and no update is emitted.
 */
package app.branding

import android.text.TextUtils
import branding.AndroidResourceConfig
import branding.ValleNoConfig
import branding.ValleNoConfigRepository
import campaign.BrandingConfigMigrator
import com.peltara.plugin.campaign.dynamic.branding.download.ValleNoConfigDownloadManager

class BaseUrlUpdater(
    private val manager: ValleNoConfigDownloadManager,
    private val config: ValleNoConfig,
) : (String) -> Unit {

    override fun invoke(baseUrl: String) {
        val valleNoConfigRepository: ValleNoConfigRepository =
            manager.valleNoConfigRepository
        // The base URL is written first and in every case, before the partner check can skip the
        // rest.
        valleNoConfigRepository.secureStorage.putString(
            "dynamic_branding_config_base_url",
            baseUrl
        )
        val brandingConfigMigrator: BrandingConfigMigrator = manager.brandingConfigMigrator
        // TextUtils.isEmpty is true for both null and "", so either one leads to the else branch.
        val hasPartner: Boolean = !TextUtils.isEmpty(brandingConfigMigrator.campaignPartnerName)
        val brandingConfig: ValleNoConfig?
        if (hasPartner) {
            // The config given at construction is changed in place, and that same object is saved
            // below.
            brandingConfig = config
            val resourceConfig: AndroidResourceConfig = brandingConfig.androidResourceConfig
            val partnerName: String = brandingConfigMigrator.campaignPartnerName
            val sourceConfig: AndroidResourceConfig = brandingConfig.androidResourceConfig
            // Each logo field is replaced by buildImageUrl(partnerName, its current
            // value).toString().
            resourceConfig.dashboardLogo = valleNoConfigRepository.buildImageUrl(
                partnerName,
                sourceConfig.dashboardLogo
            ).toString()
            sourceConfig.menuLogo = valleNoConfigRepository.buildImageUrl(
                brandingConfigMigrator.campaignPartnerName,
                sourceConfig.menuLogo
            ).toString()
            sourceConfig.onboardingScreenLogo = valleNoConfigRepository.buildImageUrl(
                brandingConfigMigrator.campaignPartnerName,
                sourceConfig.onboardingScreenLogo
            ).toString()
            sourceConfig.splashScreenLogo = valleNoConfigRepository.buildImageUrl(
                brandingConfigMigrator.campaignPartnerName,
                sourceConfig.splashScreenLogo
            ).toString()
            sourceConfig.successDialogLogo = valleNoConfigRepository.buildImageUrl(
                brandingConfigMigrator.campaignPartnerName,
                sourceConfig.successDialogLogo
            ).toString()
        } else {
            // In this case saveConfig is called with null rather than being skipped.
            brandingConfig = null
        }
        valleNoConfigRepository.saveConfig(brandingConfig)
        // The update signal is sent only when a non-null config was just saved.
        if (brandingConfig != null) {
            manager.brandingUpdates.onNext(true)
        }
    }
}
