/*
 * Holds the attributes shared by analytics events and flattens them into a string map for the
 * analytics helper, so callers set only the fields an event needs.
 */
package analytics.events

import app.account.SensitiveDataType

data class KpiEventData(
	val featureCategory: String ?= null,
	val featureName: String ?= null,
	val featureSubName: String ?= null,
	val action: String ?= null,
	val changeType: String ?= null,
	val previousState: String ?= null,
	val newState: String ?= null,
	val fieldsPopulatedKeyValueList: String ?= null,
	val changesKeyValueList: String ?= null,
	val fileImportKeyValueList: String ?= null,
	val importFormat: String ?= null,
	val exportFormat: String ?= null,
	val responseCode: String? = "null",
	val responseMessage: String = "null",
	val errorProcessStep: String ?= null,
	val errorMessage: String ?= null,
	val identityType: SensitiveDataType? = null,//Got from enum
	val changeReason: String? = null,
) {
	fun toMap(): HashMap<String, String> {
		// The response message and code are always present. A null code starts as an empty string,
		// and every other field is added only when it is non-null.
		return hashMapOf(
			//Compulsory attrs
			"response_message" to responseMessage,
			"response_code" to (responseCode ?: ""),
		).apply {
			responseCode?.let { put("response_code", it) }
			// For example, responseCode "200" and changeType "added" with every other field left
			// at its default give response_message "null", response_code "200" and change_type
			// "added".
			changeType?.let { put("change_type", it) }
			featureName?.let { put("feature_name", it) }
			featureSubName?.let { put("feature_subname", it) }
			featureCategory?.let { put("feature_category", it) }
			errorProcessStep?.let { put("error_process_step", it) }
			errorMessage?.let { put("error_message", it) }
			// The identity type is stored as its type text, not its enum name.
			identityType?.let { put("identity_type", it.type) }
			fieldsPopulatedKeyValueList?.let { put("fields_populated.key-value_list", it) }
			changesKeyValueList?.let { put("changes.key-value_list", it) }
			fileImportKeyValueList?.let { put("file_import.key-value_list", it) }
			importFormat?.let { put("import_format", it) }
			exportFormat?.let { put("export_format", it) }
			action?.let { put("action", it) }
			changeReason?.let { put("change_reason", it) }
			newState?.let { put("new_state", it) }
			previousState?.let { put("previous_state", it) }
			featureCategory?.let { put("feature_category", it) }
			featureName?.let { put("feature_name", it) }
		}
	}
}
