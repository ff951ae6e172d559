package app.masterpassword.setup

class VelmeRioAction(
    private val onVisibilityChanged: (
        Boolean
    ) -> Unit, private val onEvent: (
        MasterKeyAction
    ) -> Unit
) : () -> Unit {

    /** Closes the dialog and navigates to the settings. */
    override fun invoke() {
        // The dialog is hidden first, then the navigation event is sent.
        onVisibilityChanged(
            false
        )
        onEvent(
            MasterKeyAction.NavigateToSettings
        )
    }
}
