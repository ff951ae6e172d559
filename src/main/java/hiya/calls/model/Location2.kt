/*
 * Carries the five display strings of a number's location, none nullable; prints under the
 * HiyaLocation name.
 */
package hiya.calls.model

/**
 * Location of a phone number.
 */
data class Location2(
    val cityName: String,
    val stateId: String,
    val countryName: String,
    val displayLocation: String,
    val displayName: String,
) {
    /**
     * Fields print in constructor order, separated by commas.
     */
    override fun toString(): String =
        "HiyaLocation(" +
                "cityName=$cityName, " +
                "stateId=$stateId, " +
                "countryName=$countryName, " +
                "displayLocation=$displayLocation, " +
                "displayName=$displayName)"
}
