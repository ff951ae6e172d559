package data.removal

import com.google.gson.annotations.SerializedName

data class PersonalInfo(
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
     * The tags here differ from those PersonalDetails prints for the same fields, so the two
     * outputs cannot be matched by tag.
     */
    override fun toString(): String =
        "getPersonalInfo(getProgressForWorkSpecId=$email, getIdprot=$firstName, getObbDir=$middleName, " +
            "cancel=$lastName, SocialMediaMonitoringAlertTypeSelf=$streetAddress, casWaiters=$city, " +
            "setX=$state, getPersonalInfo=$zipCode, getHasInfection=$phoneNumber, setY=$dateOfBirth)"
}
