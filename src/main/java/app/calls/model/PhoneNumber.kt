/*
 * Keeps country code, national part and a hash as separate non-null strings; equality compares all
 * three.
 */
package app.calls.model

data class PhoneNumber(
    val countryCode: String,
    val national: String,
    val privateNumberHash: String,
)
