/*
 * Takes each call-details result, stores it on the view model, and then rebuilds two pieces of
 * state from it: the screen state and the report dialog state. Each screen section is derived
 * separately and becomes null or a placeholder when its source data is absent or hidden.
 */
package app.calldetails

import app.calls.activity.CallRecentActivityItemState
import app.calldetails.reporting.Item
import app.calllog.CallDetailsRepository
import app.util.unboxOrFalse
import kotlinx.coroutines.flow.update

internal class ObserveCallDetailsCollector(
  private val viewModel: CallDetailsViewModel
) {
  suspend fun emit(result: CallDetailsRepository.Result) {
    // This is stored first because both update lambdas read viewModel.callDetails rather than the
    // parameter.
    viewModel.callDetails = result
    viewModel.screenState.update { state ->
      val call = viewModel.callDetails?.item
      val callerInfo = if (call != null) {
        val displayString = call.title.text
        val icon = call.icon
        val number = call.phoneNumberFormatted
        // The formatted number is only shown when it differs from the title
        val str = if (displayString == number) {
          ""
        } else {
          number
        }
        val displayString2 = call.location.text
        val phoneNumber = call.phoneNumber
        // A number with a private hash gives share disabled, privateNumber true and not-spam
        // disabled, whatever the flagged state is.
        val shareButtonEnabled = !phoneNumber.hasPrivateNumberHash()
        val privateNumber = phoneNumber.hasPrivateNumberHash()
        val notSpamButtonEnabled = !phoneNumber.hasPrivateNumberHash() && call.isFlagged

        // The blocked state checked depends on where the call details were opened from
        val blockButtonEnabled = if (viewModel.callSource == ContactDisplayMode.ALL) {
          // unboxOrFalse turns a null flag into false, so unknown blocked status leaves the block
          // button enabled.
          !unboxOrFalse(viewModel.callDetails?.isNumberBlocked)
        } else {
          !unboxOrFalse(viewModel.callDetails?.isNumberInBlockList)
        }
        CallDetailsState.CallerInfoItemState(
            icon, displayString, str, displayString2, shareButtonEnabled, privateNumber,
            notSpamButtonEnabled, blockButtonEnabled
        )
      } else {
        null
      }
      val details = viewModel.callDetails
      val statusItems = details?.statusItems ?: emptyList()
      val contact = details?.contactInfo
      // The checks run in order and the first match wins. Missing contacts permission gives a
      // placeholder even if contact data loaded, a null contact means failed, and a contact
      // without a URI means empty.
      val contactInfo = if (viewModel.permissionsChecker.isMissingAny(*arrayOf("android.permission.READ_CONTACTS"))) {
        CallDetailsState.ContactInfo.ContactInfoPlaceholder
      } else if (contact == null) {
        CallDetailsState.ContactInfo.ContactInfoFailed
      } else if (contact.contactUri == null) {
        CallDetailsState.ContactInfo.ContactInfoEmpty
      } else {
        CallDetailsState.ContactInfo.Contacts(contact.name, contact.phoneNumberLabel, contact.phoneNumber, contact.address)
      }
      val activity = viewModel.callDetails?.recentActivity
      val recentActivity = if (activity != null && activity.isSectionVisible) {
        // Null id, call type and date texts become empty strings, while the label and time texts
        // pass through unchanged.
        val items = activity.items.map { activityItem ->
          CallRecentActivityItemState(
              activityItem.id ?: "", activityItem.callTypeText ?: "",
              activityItem.callLabelText, activityItem.dateText ?: "",
              activityItem.timeText
          )
        }
        CallDetailsState.RecentActivity(activity.isViewAllActivityVisible, items)
      } else {
        null
      }
      val reporting = viewModel.callDetails?.reports
      // Reports are built only when the segment is visible, with a null title becoming empty and
      // null items becoming an empty list.
      val reports = if (reporting != null && reporting.isSegmentVisible) {
        CallDetailsState.Reports(
            reporting.reportTitle ?: "",
            reporting.reportItems ?: emptyList(),
            reporting.isViewAllVisible
        )
      } else {
        null
      }
      // Every emission sets areValuesUpdated to true, even when all sections are null.
      state.copy(
          callerInfoOrNull = callerInfo, statusItems = statusItems, contactInfo = contactInfo,
          recentActivity = recentActivity, reports = reports, areValuesUpdated = true
      )
    }

    viewModel.reportDialogState.update { state ->
      val call = viewModel.callDetails?.item
      val item = if (call != null) {
        // The dialog item uses the title text and the raw phone number, not the formatted one.
        Item(call.title.text, call.phoneNumber, null)
      } else {
        null
      }
      state.copy(item = item)
    }
  }
}
