/*
 * Holds the application context, phone number, call log id, repositories, providers, formatter and
 * schedulers that the collectors, combiner and contact lookup read through it. It also defines the
 * Result they produce. CallDetailsCombiner builds Result from its members, CallStatusCollector
 * takes its provider and schedulers from it, and ContactUriLookup queries its contactListApi.
 */
package app.calllog

import android.app.Application
import android.net.Uri
import app.config8.ContactActionsRepositoryImpl
import app.device2.PermissionChecker
import app.network.history.CallStatusItem
import app.network.history.CallStatusProvider
import app.recentactivity.RecentActivitySectionProvider
import app.recentactivity.RecentActivitySectionUiState
import app.schedulers.UiScheduler
import calllog2.NetworkCallLogRow.NetworkCallLogItem
import lorravan.LorraVanUseCase
import lorravan.ReportDateFormatterImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import contactlist.ContactListApi

/**
 * Observe call details.
 */
internal class ObserveCallDetailsUseCase(
    val appContext: Application,
    val phoneNumber: HiyaPhoneNumber,
    val callLogId: String,
    val recentActivitySource: LorraVanUseCase,
    val callLogDetailsProvider: CallDataSource,
    val lorraVanSource: ContactActionsRepositoryImpl,
    val contactListApi: ContactListApi,
    val recentActivityBuilder: RecentActivitySectionProvider,
    val commentsProvider: CallLogMapperImpl,
    val statusItemsProvider: CallStatusProvider,
    val permissionsChecker: PermissionChecker,
    val observeScheduler: UiScheduler,
    val subscribeScheduler: rx.Scheduler,
    val callDetailsFlowSource: CallLogDetailsRepository,
    val timeFormatter: ReportDateFormatterImpl,
) {
    /**
     * Combined state for one call: the source item and status items unchanged, blocked flags with
     * null read as false, optional contact details, and the recent-activity and reports sections.
     */
    data class Result(
        val item: NetworkCallLogItem,
        val isNumberBlocked: Boolean,
        val isNumberInBlockList: Boolean,
        val statusItems: List<CallStatusItem>,
        val contactInfo: ContactInfo?,
        val recentActivity: RecentActivitySectionUiState,
        val reports: CallLogReportsUiState,
    ) {
        /**
         * Empty strings, not nulls, stand for a missing name, label, number, email or address.
         * Only contactUri may be null.
         */
        data class ContactInfo(
            val contactUri: Uri?,
            val name: String,
            val phoneNumberLabel: String,
            val phoneNumber: String,
            val email: String,
            val address: String,
        )
    }
}
