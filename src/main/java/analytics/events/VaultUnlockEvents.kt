/*
 * Turns each vault unlock attempt into one "Feature State Changed" event. Both public methods hand
 * their arguments to log, differing only in the unlocked flag, and log builds KpiEventData and
 * sends its map through AnalyticsHelper.
 */
package analytics.events

import app.analytics8.AnalyticsHelper

/**
 * The vault-unlock KPI events: each unlock with the master password or biometrics, and its
 * outcome, as a "Feature State Changed" event of the password vault.
 */
class VaultUnlockEvents(private val analytics: AnalyticsHelper) {

	fun logVaultUnlockSuccess(
		isPasswordUnlock: Boolean, enrolledBiometric: Boolean?, authenticationTypeUsed: String?,
		errorCodePeriod: String?, errorCodeCSystem: String?, errorCodeType: String?, errorCodeValue: String?,
		errorCodeDetail: String?, vaultType: String,
	) = log(true, isPasswordUnlock, enrolledBiometric, authenticationTypeUsed, errorCodeValue, errorCodeDetail, vaultType)

	fun logVaultUnlockFailure(
		isPasswordUnlock: Boolean, enrolledBiometric: Boolean?, authenticationTypeUsed: String?,
		errorCodePeriod: String?, errorCodeCSystem: String?, errorCodeType: String?, errorCodeValue: String?,
		errorCodeDetail: String?, vaultType: String,
	) = log(false, isPasswordUnlock, enrolledBiometric, authenticationTypeUsed, errorCodeValue, errorCodeDetail, vaultType)

	private fun log(
		unlocked: Boolean, isPasswordUnlock: Boolean, enrolledBiometric: Boolean?, authenticationTypeUsed: String?,
		errorCodeValue: String?, errorCodeDetail: String?, vaultType: String,
	) {
		// An authenticationTypeUsed that is given wins over the flag; only a null one lets
		// isPasswordUnlock choose, so null with false gives "biometrics". errorCodeValue wins too;
		// without one a success reports "200" and a failure the string "null". An unknown
		// enrollment leaves changesKeyValueList null, and true gives biometric_enrolled=true.
		// previousState is "locked" in every case.
		val kpiKeys = KpiEventData(
			featureCategory = "identity and passwords",
			featureName = "password vault",
			featureSubName = vaultType,
			action = authenticationTypeUsed ?: if (isPasswordUnlock) "master password" else "biometrics",
			changeType = "vault unlocked",
			previousState = "locked",
			newState = if (unlocked) "unlocked" else "locked",
			changesKeyValueList = enrolledBiometric?.let { "biometric_enrolled=$it" },
			responseCode = errorCodeValue ?: if (unlocked) "200" else "null",
			errorMessage = errorCodeDetail,
		)
		analytics.trackEvent("Feature State Changed", kpiKeys.toMap())
	}
}
