package data.removal

/**
 * Nine non-null flags, one for each PersonalInfo field except email.
 */
data class DataMatches(
    @gz.b_2("firstName")
    var firstName: Boolean,
    @gz.b_2("lastName")
    var lastName: Boolean,
    @gz.b_2("middleName")
    var middleName: Boolean,
    @gz.b_2("phoneNumber")
    var phoneNumber: Boolean,
    @gz.b_2("dateOfBirth")
    var dateOfBirth: Boolean,
    @gz.b_2("city")
    var city: Boolean,
    @gz.b_2("state")
    var state: Boolean,
    @gz.b_2("streetAddress")
    var streetAddress: Boolean,
    @gz.b_2("zipCode")
    var zipCode: Boolean
) {
    /**
     * The toString labels differ from the property names, so read logged values by their position.
     */
    override fun toString(): String =
        "getIdprot(setY=$firstName, casWaiters=$lastName, getIdprot=$middleName, " +
            "SocialMediaMonitoringAlertTypeSelf=$phoneNumber, cancel=$dateOfBirth, " +
            "getProgressForWorkSpecId=$city, getHasInfection=$state, getObbDir=$streetAddress, setX=$zipCode)"
}
