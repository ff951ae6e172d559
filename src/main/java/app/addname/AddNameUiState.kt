/*
 * Snapshot of everything the add-name screen shows: names, errors, document id, and button,
 * progress, dialog and alert flags.
 */
package app.addname

data class AddNameScreenUiState(
    val firstName : String,
    val lastName : String,
    val firstNameError : String,
    val lastNameError : String,
    val documentId : String?,
    val saveButtonEnabled : Boolean,
    val isProgress : Boolean,
    val isShowErrorDialog : Boolean,
    val showNoNetworkAlert : Boolean
)
