/*
 * Immutable state of the reverse number search sheet; defaults describe an idle sheet with empty
 * input, disabled button and no result.
 */
package app.melrevik

data class ReverseNumSearchBtmSheetUiState(
    val isShowProgress: Boolean = false,
    val phoneNumber: String = "",
    val phoneNumberError: String = "",
    val isButtonEnabled: Boolean = false,
    val showErrorBottomSheet: Boolean = false,
    val errorCode: String = "",
    val reverseNumSearchCallDetails: ReverseNumberSearchCallDetails? = null
)
