/*
 * Immutable value type grouping three strings, with equality generated from all three.
 */
package app.countrypicker

data class CountryInfo(
    val country: String,
    val countryCode: String,
    val phoneCode: String
)
