/*
 * Answers feature-toggle queries from boolean and string resources bundled with the application.
 * getFeatureMap builds a new map of twelve flags on each call, and isEnabled looks a flag up in
 * it. Every is...Enabled property goes through isEnabled, so each read rebuilds the whole map.
 * Tenant, operator, endpoint and credential values are read from string resources each time they
 * are accessed. The lifecycle methods clearState, stop, release, shutdown and prepare have empty
 * bodies.
 */
package app.core

import android.app.Application
import android.content.res.Resources
import app.permissions.FeatureFlag
import app.permissions.FeatureState
import app.permissions.FeatureToggles
import app.permissions.SimpleCredentials
import com.att.mobilesecurity.R

internal class FeatureConfig(private val application: Application) : FeatureToggles {

    private val resources: Resources = application.resources

    /**
     * A flag missing from the map yields null, which the == true comparison turns into false.
     */
    override fun isEnabled(flag: FeatureFlag): Boolean {
        return getFeatureMap()[flag]?.enabled == true
    }

    override fun getFeatureMap(): HashMap<FeatureFlag, FeatureState> {
        // Local helper that wraps one boolean resource; Resources.getBoolean throws
        // Resources.NotFoundException if the id does not resolve.
        fun featureState(id: Int) = FeatureState(resources.getBoolean(id))

        return hashMapOf(
                FeatureFlag.ANTIVIRUS to featureState(R.bool.TELTENO_SDK_ANTI_VIRUS_INCLUDED),
                FeatureFlag.IDP to featureState(R.bool.TELTENO_SDK_IDP_INCLUDED),
                FeatureFlag.VAULT to featureState(R.bool.TELTENO_SDK_VAULT_INCLUDED),
                FeatureFlag.BREACH_NEWS to featureState(R.bool.TELTENO_SDK_BREACH_NEWS_INCLUDED),
                FeatureFlag.SOCIAL_MEDIA_MONITORING to featureState(R.bool.TELTENO_SDK_SOCIAL_MEDIA_MONITORING_INCLUDED),
                FeatureFlag.PERSONAL_DATA_CLEANUP to featureState(R.bool.TELTENO_SDK_PERSONAL_DATA_CLEANUP_INCLUDED),
                FeatureFlag.BROWSING_PROTECTION to featureState(R.bool.TELTENO_SDK_BROWSING_PROTECTION_INCLUDED),
                FeatureFlag.BANKING_PROTECTION to featureState(R.bool.TELTENO_SDK_BANKING_PROTECTION_INCLUDED),
                FeatureFlag.TRUSTED_SHOPPING to featureState(R.bool.TELTENO_SDK_TRUSTED_SHOPPING_INCLUDED),
                FeatureFlag.SMS_PROTECTION to featureState(R.bool.TELTENO_SDK_MESSAGE_PROTECTION_INCLUDED),
                FeatureFlag.PASSCODE_CHECK to featureState(R.bool.TELTENO_SDK_PASSCODE_CHECK_INCLUDED),
                FeatureFlag.PRIVACY_ADVISOR to featureState(R.bool.TELTENO_SDK_PRIVACY_ADVISOR_INCLUDED))
    }

    override fun clearState() {

    }

    override fun stop() {

    }

    override fun release() {

    }

    /**
     * Returns the TRUSTED_SHOPPING flag rather than performing any cancellation; with that
     * resource set to true, cancel() returns true.
     */
    override fun cancel(): Boolean {
        return isEnabled(FeatureFlag.TRUSTED_SHOPPING)
    }

    override fun shutdown() {

    }

    override fun prepare() {

    }

    /**
     * Not cached, so each call queries the resources again.
     */
    override fun getAppInfoSource(): String {
        return resources.getString(R.string.TELTENO_SDK_DATA_PIPELINE_APP_INFO_SOURCE)
    }


    override val isIdpEnabled: Boolean
        get() = isEnabled(FeatureFlag.IDP)

    override val isSocialMediaMonitoringEnabled: Boolean
        get() = isEnabled(FeatureFlag.SOCIAL_MEDIA_MONITORING)

    override val isAntivirusEnabled: Boolean
        get() = isEnabled(FeatureFlag.ANTIVIRUS)

    override val isBreachNewsEnabled: Boolean
        get() = isEnabled(FeatureFlag.BREACH_NEWS)

    override val isBradaRixEnabled: Boolean
        get() = isEnabled(FeatureFlag.BROWSING_PROTECTION)

    override val isBankingProtectionEnabled: Boolean
        get() = isEnabled(FeatureFlag.BANKING_PROTECTION)

    override val isTrustedShoppingEnabled: Boolean
        get() = isEnabled(FeatureFlag.TRUSTED_SHOPPING)

    override val isVaultEnabled: Boolean
        get() = isEnabled(FeatureFlag.VAULT)

    override val isRendaLioEnabled: Boolean
        get() = isEnabled(FeatureFlag.SMS_PROTECTION)

    override val isPasscodeCheckEnabled: Boolean
        get() = isEnabled(FeatureFlag.PASSCODE_CHECK)

    override val isZalbeLiaEnabled: Boolean
        get() = isEnabled(FeatureFlag.PERSONAL_DATA_CLEANUP)

    override val isObleVoEnabled: Boolean
        get() = isEnabled(FeatureFlag.PRIVACY_ADVISOR)

    override val tenantId: String
        get() = resources.getString(R.string.TELTENO_SDK_TENANT_ID)

    override val safeOperator: String
        get() = resources.getString(R.string.TELTENO_SDK_SAFE_OPERATOR)

    override val mivonixUri: String
        get() = application.resources.getString(R.string.TELTENO_SDK_MIVONIX_URI)

    override val mivonixRegion: String
        get() = application.resources.getString(R.string.TELTENO_SDK_MIVONIX_REGION)

    override val simpleCredentials: SimpleCredentials
        get() {
            // The array must hold at least two entries: index 0 becomes the first
            // SimpleCredentials argument and index 1 the second. A shorter array throws
            // ArrayIndexOutOfBoundsException, and any extra entries are ignored.
            val credentials = application.resources.getStringArray(R.array.TELTENO_SDK_MIVONIX_SIMPLE_CREDENTIALS)

            return SimpleCredentials(credentials[0], credentials[1])
        }

    companion object
}
