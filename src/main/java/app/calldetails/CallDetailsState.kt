/*
 * Immutable snapshot of the call details screen, with nested types for the caller header, recent
 * activity, reports and the contact lookup outcome. Every field has a default, so a bare instance
 * has no sections loaded, progress shown and every show flag false; a data class copy can change
 * single fields.
 */
package app.calldetails

import app.calllog.HiyaReportItemUiState
import app.calls.activity.CallRecentActivityItemState
import app.network.history.CallStatusItem
import calllog2.CallLogImage

data class CallDetailsState(
    val info: Info? = null,
    val statusItems: List<CallStatusItem> = emptyList(),
    val contactInfo: ContactInfo? = null,
    val recentActivity: RecentActivity? = null,
    val reports: Reports? = null,
    val showNoContactsPermissionBottomSheet: Boolean = false,
    val showReportCallBottomSheet: Boolean = false,
    val showBlockCallerBottomSheet: Boolean = false,
    val showNotSpamCallBottomSheet: Boolean = false,
    val showReportBlockDisabledBottomSheet: Boolean = false,
    val showNoNetworkDialog: Boolean = false,
    val areValuesUpdated: Boolean = false,
    val showProgress: Boolean = true,
) {
    /**
     * Header data; icon is the only nullable field here.
     */
    data class Info(
        val icon: CallLogImage?,
        val title: String,
        val phoneNumber: String,
        val location: String,
        val isReportEnabled: Boolean,
        val isPrivateNumber: Boolean,
        val showNotSpamButton: Boolean,
        val showBlockButton: Boolean
    )

    data class RecentActivity(
        val isViewAllVisible: Boolean,
        val items: List<CallRecentActivityItemState>
    )

    data class Reports(
        val title : String,
        val isViewAllVisible: Boolean,
        val items: List<HiyaReportItemUiState>
    )

    /**
     * Four mutually exclusive contact lookup outcomes; the sealed interface lets a when over
     * placeholder, match, empty and failed cases be exhaustive.
     */
    sealed interface ContactInfo {
        object ContactInfoPlaceholder : ContactInfo
        /**
         * Only this case carries data, and all four of its fields are non-null strings.
         */
        data class Contacts(
            val name: String,
            val phoneNumberLabel: String,
            val phoneNumber: String,
            val address: String
        ) : ContactInfo

        object ContactInfoEmpty : ContactInfo
        object ContactInfoFailed : ContactInfo
    }
}
