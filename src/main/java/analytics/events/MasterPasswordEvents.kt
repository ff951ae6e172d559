/*
 * Reports master password creation and change as Feature State Changed events built from
 * KpiEventData, and reports failed input checks as UI interactions. A creation with no error code
 * also sets a flag in the feature-enabled provider marking the master key as created.
 */
package analytics.events

import app.account.SettingKey
import app.analytics8.AnalyticsHelper
import app.analytics8.FeatureEnabledAnalyticsProvider
import app.evrato.VaultErrorCode

class MasterPasswordEvents(
	private val analytics: AnalyticsHelper,
	private val masterKeyStore: FeatureEnabledAnalyticsProvider
) {

	//Master Password Saved
	fun logMasterPasswordCreated(
		errorCode: VaultErrorCode? = null,
		errorMessage: String? = null,
		errorProcessStep: String? = null,
		responseMessage: String = "null"
	) {
		// A null error code means success, giving new state "created" and code "200". Otherwise
		// the new state stays "not created" and the code is the error's value, or "200" if that
		// value is null.
		val kpiKeys = KpiEventData(
			featureCategory = "identity and passwords",
			featureName = "password vault",
			featureSubName = "master password",
			changeType = "master password created",
			previousState = "not created",
			newState = if (errorCode != null) "not created" else "created",
			responseCode = errorCode?.value?.toString() ?: "200",
			responseMessage = responseMessage,
			errorProcessStep = errorProcessStep,
			errorMessage = errorMessage
		)
		analytics.trackEvent("Feature State Changed", kpiKeys.toMap())
		// The flag is set after the event is sent and only on success, so a failed creation leaves
		// it untouched.
		if (errorCode == null) {
			masterKeyStore.setFlag(SettingKey.MASTER_KEY_CREATED, true)
		}
	}

	//Master Password Changed
	fun logMasterPasswordChanged(isSuccess: Boolean, errorMessage: String? = null, errorProcessStep: String? = null, responseMessage: String = "null") {
		// A change keeps both states at "created", so only the code, 200 or 404, shows the
		// outcome.
		val kpiKeys = KpiEventData(
			featureCategory = "identity and passwords",
			featureName = "password vault",
			featureSubName = "master password",
			changeType = "master password changed",
			previousState = "created",
			newState = "created",
			responseCode = if (isSuccess) "200" else "404",
			responseMessage = responseMessage,
			errorProcessStep = errorProcessStep,
			errorMessage = errorMessage
		)

		analytics.trackEvent("Feature State Changed", kpiKeys.toMap())
	}

	/**
	 * An input that could not be validated: the field, why it failed and the app's error.
	 */
	fun logInvalidInputWithError(
		objectType: String,
		objectName: String,
		couldNotDueToMsg: String,
		appErrorCode: String,
		appErrorMessage: String,
	) {
		analytics.trackUiInteraction(
			mapOf(
				"object_type" to objectType,
				"object_name" to objectName,
				"could_not_due_to" to couldNotDueToMsg,
				"app_error_code" to appErrorCode,
				"app_error_message" to appErrorMessage,
			),
			false
		)
	}
}
