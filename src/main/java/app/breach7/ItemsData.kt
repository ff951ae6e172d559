package app.breach7

import app.breach5.LimitedItems
import gz.b_2

/**
 * ref is always present; code and items_list may be absent and map to null.
 */
data class ItemsData(
    @b_2("ref")
    val ref: String,
    @b_2("code")
    val mockPhoneConfirmationCode: String?,
    @b_2("items_list")
    val itemsList: LimitedItems?
)
