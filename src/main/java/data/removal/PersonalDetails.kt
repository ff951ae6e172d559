package data.removal

/**
 * Same fields and nullability as PersonalInfo, but a separate type, so values must be converted
 * explicitly.
 */
data class PersonalDetails(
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
     * The label order differs from PersonalInfo's toString.
     */
    override fun toString(): String =
        "setX(cancel=$email, setY=$firstName, setX=$middleName, getIdprot=$lastName, " +
            "getPersonalInfo=$streetAddress, getProgressForWorkSpecId=$city, " +
            "SocialMediaMonitoringAlertTypeSelf=$state, getHasInfection=$zipCode, getObbDir=$phoneNumber, " +
            "casWaiters=$dateOfBirth)"
}
