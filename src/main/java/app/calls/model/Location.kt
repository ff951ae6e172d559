/*
 * Five required strings; displayLocation and displayName are stored as given, not built from the
 * other fields.
 */
package app.calls.model

data class Location(
    val cityName: String,
    val stateId: String,
    val countryName: String,
    val displayLocation: String,
    val displayName: String
)
