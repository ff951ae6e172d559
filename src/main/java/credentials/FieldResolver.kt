/*
 * Turns credential fields into FieldValue results: findMatch returns Redacted when the credential
 * equals any list entry, and toCredential reads a string field from a data map and picks
 * DisplayValue or Redacted.
 */
package credentials

import app.account4.FieldValue

object FieldResolver {

    /**
     * Returns Redacted if credential is a match else null.
     */
    fun findMatch(credential: String, redactedFields: ArrayList<String>): FieldValue.Redacted? {
        return redactedFields.firstOrNull { it == credential }?.let { FieldValue.Redacted }
    }

    /**
     * Converts the redacted data value to [FieldValue].
     */
    fun toCredential(field: String, data: Map<String, Any?>?): FieldValue? {
        if (data == null) {
            return null
        }
        // A missing or non-string value yields null, as a null map does.
        val value: String = (data[field] as? String) ?: return null

        return when (field) {
            "password" -> {
                val metaMap = data["meta"] as? Map<*, *>
                val passwordMetadataType = metaMap?.get("password_type") as? String
                // The password is shown only when meta or its password_type is absent or
                // "plaintext"; any other type redacts it.
                when (passwordMetadataType) {
                    null, "plaintext" -> FieldValue.DisplayValue(value)
                    else -> FieldValue.Redacted
                }
            }
            "health_insurance_id" -> FieldValue.Redacted
            else -> FieldValue.DisplayValue(value)
        }
    }
}
