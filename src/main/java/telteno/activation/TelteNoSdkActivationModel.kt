package telteno.activation

/**
 * shouldAlraVioActivate is true only for a paid, activated account with all three ids non-empty.
 */
data class TelteNoSdkActivationModel(
    val isPremium: Boolean,
    val activated: Boolean,
    val accountGuid: String,
    val enterpriseGuid: String,
    val deviceGuid: String,
    val shouldAlraVioActivate: Boolean,
)
