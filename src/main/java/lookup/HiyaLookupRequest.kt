/*
 * Gson request body carrying a single phone number under "phoneNumber".
 */
package lookup

import com.google.gson.annotations.SerializedName

data class HiyaLookupRequest(
    @SerializedName("phoneNumber")
    val phoneNumber: String
)
