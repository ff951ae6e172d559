package data.removal

import com.google.gson.annotations.SerializedName

/**
 * records is never null; no records means an empty list.
 */
data class RecordList(
    @SerializedName("records")
    var records: List<RemovalRecord>
) {
    override fun toString(): String = "casWaiters(getIdprot=$records)"
}
