/*
 * Gson model mapping the JSON keys ref, code and items_list; Gson can still leave ref null.
 */
package app.breach7

import app.breach5.LimitedItems
import com.google.gson.annotations.SerializedName

data class ItemsData(
    @SerializedName("ref")
    val ref: String,
    @SerializedName("code")
    val mockPhoneConfirmationCode: String?,
    @SerializedName("items_list")
    val itemsList: LimitedItems?
)
