/*
 * Blocks each selected contact's phone numbers that are not already in contacts, and reports the
 * result. Between raising and clearing the loading flag, it calls setBlocked for each number and
 * tallies successes and failures. It then sends one message event and passes the record counts
 * from before and after the update to block-list analytics.
 */
package contactlist

import app.calls.analytics.BlockListAnalytics
import app.contacts.PhoneUtils
import app.coroutines.awaitFirst
import app.flow2.ObservableUtils
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.BlockedContact
import com.quavidex.client.companion.exception.HiyaInvalidPhoneNumberException
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import java.net.HttpURLConnection

/**
 * Blocks numbers for [selectedContacts]
 */
internal suspend fun ContactListViewModel.blockNumbers(selectedContacts: List<ContactListItem.Contact>) {

    loadingData.emit(true)

    // Each number counts toward one tally at most, and the two tallies decide which message is
    // sent.
    var blockedNumbers = 0
    var wrongNumbers = 0
    var error: Throwable? = null
    val numberOfBlockedNumbers = mutableListOf<BlockedContact>()

    val numbersBeforeUpdate =
        (awaitFirst(ObservableUtils.asFlow(callLogRepository.fetchNumberRecords(false))).data ?: emptyList()).size

    // A null contacts list makes the any() check null, so every number is blocked; a matched
    // number counts as neither blocked nor wrong.
    selectedContacts.forEach { selectedContact ->
        selectedContact.phoneNumbers.forEach { phone ->
            if (contacts?.any { contact ->
                    PhoneUtils.numbersMatch(
                        phone,
                        contact.phone.fullNumber,
                    )
                } == true) {
                // already present in [contacts], nothing to block
            } else {
                val phoneNumber: HiyaPhoneNumber = phoneNumberInteractor.parsePhoneNumber(phone, true)
                val result = awaitFirst(
                    ObservableUtils.asFlow(cyveRoDataProvider.setBlocked(phoneNumber, selectedContact.name)),
                )
                if (result.data != null) {
                    numberOfBlockedNumbers.add(BlockedContact(label = selectedContact.name, number = phone))
                    blockedNumbers++
                }
                // Only an invalid-number exception is kept, and the latest one wins; any other
                // error only counts as a wrong number.
                val throwable = result.error
                if (throwable != null) {
                    if (throwable is HiyaInvalidPhoneNumberException) {
                        error = throwable
                    }
                    logger.error("Block phone number", throwable)
                    wrongNumbers++
                }
            }
        }
    }

    loadingData.emit(false)

    // True exactly when blockedNumbers is 0, including when every number was skipped as already
    // present.
    if (blockedNumbers + wrongNumbers == wrongNumbers) {
        error?.let {
            sendEvent(ContactListEvent.ShowInvalidPhoneNumberMessage)
        } ?: sendEvent(ContactListEvent.ShowFailureMessage)
    } else {
        // blockedNumbers is above 0 here, so the list is not empty; for example, three blocks
        // report count 3 with the third contact's label and number.
        sendEvent(
            ContactListEvent.ShowSuccessMessage(
                BlockedContact(
                    numberOfBlockedNumbers.size,
                    numberOfBlockedNumbers.last().label,
                    numberOfBlockedNumbers.last().number,
                ),
            ),
        )
    }

    val numbersAfterUpdate =
        (awaitFirst(ObservableUtils.asFlow(callLogRepository.fetchNumberRecords(true))).data ?: emptyList()).size

    // The status is HTTP 200 when at least one number was blocked, otherwise 404.
    BlockListAnalytics.updateBlockList(
        analytics,
        if (blockedNumbers > 0) HttpURLConnection.HTTP_OK else HttpURLConnection.HTTP_NOT_FOUND,
        null,
        numberOfBlockedNumbers.size,
        0,
        numbersBeforeUpdate,
        numbersAfterUpdate,
        22,
    )
}
