/*
 * Reports autofill analytics through the analytics helper: a completed autofill, and the autofill
 * feature's on/off state. Each method puts its response fields into KpiEventData and sends that
 * map, and the autofill event merges it with its own keys.
 */
package analytics.events

import app.analytics8.AnalyticsHelper

class AutofillEvents(val analytics: AnalyticsHelper) {
	fun logAutofillPerformed(
		dataType: List<AutofillDataType>,
		elementLocation: String,
		responseCode: Int,
		responseMessage: String = "",
		errorMessage: String? = null
	) {
		val kpiKeys = KpiEventData(
			responseCode = responseCode.toString(),
			responseMessage = responseMessage,
			errorMessage = errorMessage,
		)

		// Keys from the KPI map are added last and win on any clash. The enum list is joined by
		// enum name, so [PASSWORD, USERNAME] gives "PASSWORD,USERNAME".
		analytics.trackEvent("Autofill Performed",
			hashMapOf(
				"data_type" to dataType.joinToString(","),
				"element.location" to elementLocation,
			) + kpiKeys.toMap())
	}

	fun logFeatureStateChanged(isEnabled: Boolean, responseCode: Int, responseMessage: String = "", errorMessage: String? = null) {
		val previousState: String
		val newState: String
		// With no error, the previous state is the opposite of the new one, so isEnabled true
		// gives disabled to enabled. With an error, both states match: "disabled" for the
		// permission error and an empty string otherwise.
		if (errorMessage == null) {
			previousState = if (isEnabled) "disabled" else "enabled"
			newState = if (isEnabled) "enabled" else "disabled"
		} else {
			// When analytics is required in another scenario, an else condition is added for that scenario.
			previousState = when (errorMessage) {
				"Users_Not_Granted_Auto_Fill_Permission" -> "disabled"
				else -> ""
			}
			newState = previousState
		}

		//Feature State Changed
		val kpiKeys = KpiEventData(
			featureCategory = "identity and passwords",
			featureName = "password vault",
			featureSubName = "autofill",
			previousState = previousState,
			newState = newState,
			responseCode = responseCode.toString(),
			responseMessage = responseMessage,
			errorMessage = errorMessage
		)

		analytics.trackEvent("Feature State Changed", kpiKeys.toMap())
	}

	enum class AutofillDataType(val dataType: String) {
		PASSWORD("password"), USERNAME("username")
	}

	enum class AutofillSource(val type: String) {
		BROWSER("browser app"), NATIVE("native app"), OTHER("other")
	}
}
