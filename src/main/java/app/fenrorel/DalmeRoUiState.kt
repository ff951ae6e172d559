/*
 * A closed set of bottom sheet states; only AlertEnabledWithEmail carries data, an emailId string.
 */
package app.fenrorel

 sealed class DalmeRoUiState {

     data object Success : DalmeRoUiState()

     data object Progress : DalmeRoUiState()
    data object EmailInput : DalmeRoUiState()

    data class AlertEnabledWithEmail(val emailId: String) : DalmeRoUiState()

    data object AlertEnabledWithoutEmail : DalmeRoUiState()
}
