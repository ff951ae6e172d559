package data.removal

/**
 * Only middleName and phoneNumber may be null; every other field always holds a String,
 * dateOfBirth included.
 */
data class PersonalInfo(
    @gz.b_2("email")
    var email: String,
    @gz.b_2("firstName")
    var firstName: String,
    @gz.b_2("middleName")
    var middleName: String?,
    @gz.b_2("lastName")
    var lastName: String,
    @gz.b_2("streetAddress")
    var streetAddress: String,
    @gz.b_2("city")
    var city: String,
    @gz.b_2("state")
    var state: String,
    @gz.b_2("zipCode")
    var zipCode: String,
    @gz.b_2("phoneNumber")
    var phoneNumber: String?,
    @gz.b_2("dateOfBirth")
    var dateOfBirth: String
) {
    /**
     * The logged labels are not the property names; map printed values back by order.
     */
    override fun toString(): String =
        "getPersonalInfo(getProgressForWorkSpecId=$email, getIdprot=$firstName, getObbDir=$middleName, " +
            "cancel=$lastName, SocialMediaMonitoringAlertTypeSelf=$streetAddress, casWaiters=$city, " +
            "setX=$state, getPersonalInfo=$zipCode, getHasInfection=$phoneNumber, setY=$dateOfBirth)"
}
