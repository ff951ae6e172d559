package data.removal

import com.google.gson.annotations.SerializedName

data class RemovalRecord(
    @SerializedName("id")
    var id: String?,
    @SerializedName("status")
    var status: String,
    @SerializedName("foundOn")
    var foundOn: String?,
    @SerializedName("removedOn")
    var removedOn: String?,
    @SerializedName("brokerUrl")
    var brokerUrl: String,
    @SerializedName("dataMatches")
    var dataMatches: DataMatches
) {
    /**
     * The nested DataMatches appears through its own toString, so its values carry that class's
     * tags.
     */
    override fun toString(): String =
        "setY(casWaiters=$id, getPersonalInfo=$status, getProgressForWorkSpecId=$foundOn, setY=$removedOn, " +
            "cancel=$brokerUrl, getIdprot=$dataMatches)"
}
