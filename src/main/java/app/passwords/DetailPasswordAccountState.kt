/*
 * Immutable UI state for one password account's detail view, covering stored fields, progress and
 * sheet visibility flags, and password warnings; every field has a default, so an empty instance
 * can be built with no arguments.
 */
package app.passwords

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecuritySocialMediaService

data class DetailPasswordAccountState(
    val currentDocumentId: String = "",
    val accountName: String = "",
    val website: String = "",
    val username: String = "",
    val password: String = "",
    val note: String = "",
    val favorite: Boolean = false,
    val lastUpdated: String = "",
    val socialMediaService: SdkDVSecuritySocialMediaService? = null,
    val isDeleteDone: Boolean = false,
    val isDeleteProgress: Boolean = false,
    val isAutoFillEnabled: Boolean = false,
    val isProgress: Boolean = false,
    val isWeakAlertDismissed: Boolean = false,
    val isShowMoreButtonBottomSheet: Boolean = false,
    val monitoringId: String? = "",
    val breachGuid: String = "",
    val breachLastTime: String = "",
    val isShowAccountActionBottomSheet: Boolean = false,
    val isShowBreachAlertBottomSheet: Boolean = false,
    val isDismissedBreachProgress: Boolean = false,
    val isShowArchiveFailedDrawer: Boolean = false,
    val isPasswordWeak: Boolean = false,
    val isPasswordDuplicate: Boolean = false,
    val showNoNetwork: Boolean = false,
)
{
    /**
     * A breach counts as present for any non-empty GUID; the default empty string gives false.
     */
    fun hasBreachGuid(): Boolean {
        return breachGuid.isNotEmpty()
    }

    /**
     * True when either flag is set, e.g. a weak but not duplicate password still returns true.
     */
    fun hasPasswordIssue(): Boolean {
        return isPasswordWeak || isPasswordDuplicate
    }
}
