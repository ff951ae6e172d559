package data.removal

import com.google.gson.annotations.SerializedName

data class PersonalDetails(
    @SerializedName("email")
    var email: String,
    @SerializedName("firstName")
    var firstName: String,
    @SerializedName("middleName")
    var middleName: String?,
    @SerializedName("lastName")
    var lastName: String,
    @SerializedName("streetAddress")
    var streetAddress: String,
    @SerializedName("city")
    var city: String,
    @SerializedName("state")
    var state: String,
    @SerializedName("zipCode")
    var zipCode: String,
    @SerializedName("phoneNumber")
    var phoneNumber: String?,
    @SerializedName("dateOfBirth")
    var dateOfBirth: String
) {
    /**
     * Prints all ten values in constructor order under fixed tags unlike the property names, with
     * a missing middleName or phoneNumber shown as "null".
     */
    override fun toString(): String =
        "setX(cancel=$email, setY=$firstName, setX=$middleName, getIdprot=$lastName, " +
            "getPersonalInfo=$streetAddress, getProgressForWorkSpecId=$city, " +
            "SocialMediaMonitoringAlertTypeSelf=$state, getHasInfection=$zipCode, getObbDir=$phoneNumber, " +
            "casWaiters=$dateOfBirth)"
}
