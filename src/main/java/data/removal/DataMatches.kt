/*
 * Holds one Boolean flag per personal-data field, and Gson maps each flag to a JSON key spelled
 * exactly like its property. A RemovalRecord nests one of these.
 */
package data.removal

import com.google.gson.annotations.SerializedName

data class DataMatches(
    @SerializedName("firstName")
    var firstName: Boolean,
    @SerializedName("lastName")
    var lastName: Boolean,
    @SerializedName("middleName")
    var middleName: Boolean,
    @SerializedName("phoneNumber")
    var phoneNumber: Boolean,
    @SerializedName("dateOfBirth")
    var dateOfBirth: Boolean,
    @SerializedName("city")
    var city: Boolean,
    @SerializedName("state")
    var state: Boolean,
    @SerializedName("streetAddress")
    var streetAddress: Boolean,
    @SerializedName("zipCode")
    var zipCode: Boolean
) {
    /**
     * Prints every flag in constructor order, but each under a fixed tag that differs from its
     * property name, so log output is best read by position.
     */
    override fun toString(): String =
        "getIdprot(setY=$firstName, casWaiters=$lastName, getIdprot=$middleName, " +
            "SocialMediaMonitoringAlertTypeSelf=$phoneNumber, cancel=$dateOfBirth, " +
            "getProgressForWorkSpecId=$city, getHasInfection=$state, getObbDir=$streetAddress, setX=$zipCode)"
}
