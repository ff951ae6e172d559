/*
 * Form state for the block number sheet; by default the sheet is hidden, the input and error are
 * empty and continue is disabled.
 */
package app.blocknumber.sheets

data class BlockNumberState(
    val isSheetVisible: Boolean = false,
    val phoneNumber: String = "",
    val phoneNumberError: String = "",
    val isContinueButtonEnabled: Boolean = false
)
