/*
 * Gson request body listing phone numbers, serialized under the "phoneNumbers" key.
 */
package lookup

import com.google.gson.annotations.SerializedName

data class CallLogLookupRequest(
    @SerializedName("phoneNumbers")
    val phoneNumbers: List<String>
)
