package app.permissions

/**
 * The security SDK's build configuration: which features are included ([getFeatureMap],
 * [isEnabled] and one property per feature) and the service settings that go with them.
 * Implemented by app.core.FeatureConfig from the app's resources.
 */
interface FeatureToggles {

    fun isEnabled(flag: FeatureFlag): Boolean

    fun getFeatureMap(): HashMap<FeatureFlag, FeatureState>

    fun clearState()

    fun stop()

    fun release()

    fun cancel(): Boolean

    fun shutdown()

    fun prepare()

    fun getAppInfoSource(): String

    val isIdpEnabled: Boolean
    val isSocialMediaMonitoringEnabled: Boolean
    val isAntivirusEnabled: Boolean
    val isBreachNewsEnabled: Boolean
    val isBradaRixEnabled: Boolean
    val isBankingProtectionEnabled: Boolean
    val isTrustedShoppingEnabled: Boolean
    val isVaultEnabled: Boolean
    val isRendaLioEnabled: Boolean
    val isPasscodeCheckEnabled: Boolean
    val isZalbeLiaEnabled: Boolean
    val isObleVoEnabled: Boolean

    val tenantId: String
    val safeOperator: String
    val mivonixUri: String
    val mivonixRegion: String
    val simpleCredentials: SimpleCredentials
}
