/*
 * Holds the immutable state of the driver license details screen. The view model and the coroutine
 * classes replace it through copy inside MutableStateFlow.update.
 */
package app.driverlicense2

data class DriverLicenseDetailsUiState(
    val documentId:String = "",
    val monitoringGuid:String? = null,
    val driverLicenseNumber:String = "",
    val maskedDriverLicenseNumber:String = "",
    val countryName:String? = null,
    val countryCode:String? = null,
    val stateName:String? = null,
    val expirationDate:String? = null,
    val hideLicenseNumber:Boolean = true,
    val deleteButtonEnabled: Boolean = true,
    val isDeleteProgress: Boolean = false,
    val showDeleteDialog: Boolean = false,
    val showMoreButtonDialog: Boolean = false,
    val showDismissBreachAlertDialog: Boolean = false,
    val isBreachDismissedProgress: Boolean = false,
    val breachGuid: String = "",
    val breachLastTime: String = "",
    val onEditButtonDialogDismissed: Boolean = false,
    val showArchiveFailedDrawer: Boolean = false,
    val showNoNetwork: Boolean = false,
    val skippedValidation: Boolean = false,
    val showProgress: Boolean = true
){
    /**
     * True while a breach guid is stored. A successful archive resets breachGuid to empty, which
     * makes this false.
     */
    fun hasBreachGuid() = breachGuid.isNotEmpty()
}
