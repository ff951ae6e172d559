package data.removal

/**
 * status, brokerUrl and dataMatches are required, while id, foundOn and removedOn may be null.
 */
data class RemovalRecord(
    @gz.b_2("id")
    var id: String?,
    @gz.b_2("status")
    var status: String,
    @gz.b_2("foundOn")
    var foundOn: String?,
    @gz.b_2("removedOn")
    var removedOn: String?,
    @gz.b_2("brokerUrl")
    var brokerUrl: String,
    @gz.b_2("dataMatches")
    var dataMatches: DataMatches
) {
    override fun toString(): String =
        "setY(casWaiters=$id, getPersonalInfo=$status, getProgressForWorkSpecId=$foundOn, setY=$removedOn, " +
            "cancel=$brokerUrl, getIdprot=$dataMatches)"
}
