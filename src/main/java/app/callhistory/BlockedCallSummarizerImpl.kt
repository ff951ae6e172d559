/*
 * Turns contacts, blocked numbers and the call log into display rows for the block list.
 * combineLists first splits contacts into one entry per blocked number. matchService turns each
 * such entry into a row with its blocked-call count. mergeLists builds rows for blocked numbers
 * that match no contact number, using call log data when a call with that phone exists.
 * formatDisplayNumber is shared by these paths and formats only strings the number filter accepts
 * as valid.
 */
package app.callhistory

import android.app.Application
import android.content.Context
import app.calls.filter.HiyaNumberFilter
import app.contacts.PhoneUtils
import app.contacts.PhonebookContact
import app.contacts.PhonebookNumber
import app.util.unboxOrFalse
import blocklist.BlockListItem
import com.att.mobilesecurity.R
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.Logger
import hiya.calls.model.BlockNumber2
import hiya.calls.model.CallLogItem2

class BlockedCallSummarizerImpl(context: Application,
		private val phoneNumberInteractor: HiyaNumberFilter,
		private val logger: Logger) : CallServiceMatcher {

	private val context : Context = context

	override fun matchService(contact: PhonebookContact, callLog: List<CallLogItem2>): BlockListItem {


		val displayName = formatDisplayNumber(contact.name ?: "")
		val contactNumbers = contact.numbers ?: emptyList()

		// Contacts from combineLists hold exactly one number, so they take the else branch; the
		// plural count text appears only for a contact passed in with several numbers.
		val displayNumbers = if (contactNumbers.size > 1) {

			context.resources.getQuantityString(R.plurals.calls_block_list_numbers_count, contactNumbers.size, contactNumbers.size)
		} else {

			formatDisplayNumber(contact.numbers?.firstOrNull()?.number ?: "")
		}

		val callsBlocked = callLog.filter { item -> item.callType?.isBlocked().unboxOrFalse() }

		// Keeps the full numbers of blocked calls that match any of the contact's numbers under
		// PhoneUtils.numbersMatch, so differently formatted variants are counted; a contact
		// without numbers counts zero.
		val matchingCalls = callsBlocked
				.map { item -> item.phone.getFullNumber() }
				.filter { phone ->
					val blockListNumbers = contact.numbers ?: emptyList()
					val blockingNumbers = blockListNumbers.mapTo(ArrayList<String>(10)) { item -> item.number }
					if (blockingNumbers.isEmpty()) {
						return@filter false
					}
					blockingNumbers.any({ item -> PhoneUtils.numbersMatch(item, phone) })
				}

		val callsBlockedNumberOfBlockings = matchingCalls.size

		var matchingCallsMessage = ""

		// Zero matches leave the message empty instead of producing a zero-count plural.
		if (callsBlockedNumberOfBlockings > 0) {
			matchingCallsMessage = context.resources.getQuantityString(R.plurals.calls_block_list_calls_blocked, callsBlockedNumberOfBlockings,
					callsBlockedNumberOfBlockings)

		}


		// Each contact number is looked up as a HiyaPhoneNumber and ordered by
		// RecentCallComparator against the whole call log; null numbers yield an empty list.
		val sortedNumbers = contact.numbers
				?.map { item -> item.number }
				?.map { item -> phoneNumberInteractor.lookupPhoneNumber(item, false) }
				?.sortedWith(RecentCallComparator<HiyaPhoneNumber>(callLog)) ?: emptyList()
		val blockItem = BlockListItem(displayName,
				displayNumbers,
				matchingCallsMessage,
				sortedNumbers)

		return blockItem
	}

	override fun mergeLists(callLog: List<CallLogItem2>, blockList: List<BlockNumber2>,
			contactList: List<PhonebookContact>): java.util.ArrayList<BlockListItem> {

		/*block list entries matching no contact number, described from the call log*/
		val unblockList = ArrayList<BlockNumber2>()
		// A block entry is dropped when any number of any contact matches it, because matchService
		// already covers that number through combineLists.
		for (block in blockList) {
			val listNumbers = ArrayList<PhonebookNumber>()
			for (contact in contactList) {
				val numbers = contact.numbers ?: emptyList()
				listNumbers.addAll(numbers)
			}

			val contactNumbers = listNumbers.map { item -> item.number }

			if (!contactNumbers.isEmpty()) {
				if (contactNumbers.any {item -> PhoneUtils.numbersMatch(item, block.phone.getFullNumber())}) {
					//BlockList contains the contact number
					continue
				}
			}

			unblockList.add(block)
		}


		var listOfItems = unblockList.map { blockItem ->
			val filteredList = callLog.firstOrNull { callItem -> callItem.phone == blockItem.phone }

			if (filteredList != null)
			{
				val displayName = filteredList.name ?: ""
				val details = filteredList.details ?: ""
				val num = filteredList.phone

				var formattedNumber = filteredList.details ?: ""
				// Details are used when present. With blank details the full number is used only
				// when the name is not itself a valid number, so a numeric name is not shown twice
				// and formattedNumber stays empty.
				if (details.isBlank() && !phoneNumberInteractor.isValidNumber(filteredList.name ?: "")) {

					formattedNumber = num.getFullNumber()

				}

				val filteredCallsBlocked = callLog.filter { item -> item.callType?.isBlocked().unboxOrFalse() && item.phone == num }

				val noOfBlockings = filteredCallsBlocked.size

				var blockMessage = ""
				if (noOfBlockings > 0) {
					blockMessage = context.resources.getQuantityString(R.plurals.calls_block_list_calls_blocked, noOfBlockings, noOfBlockings)
				}

				val blockItem = BlockListItem(formatDisplayNumber(displayName), formatDisplayNumber(formattedNumber),
						blockMessage,
						java.util.Collections.singletonList(num))

				return@map blockItem
			} else {

				// With no call log entry, the row is built from the stored label and the blocked
				// phone, and it carries no blocked-call message.
				val phSummary = blockItem.label
				val isLabelNumber = phSummary == null || phSummary.isBlank()

				val pn = blockItem.phone


				var formattedNumber: String
				formattedNumber = if (!pn.isPrivateOrUnknown) {
					phoneNumberInteractor.getFormattedNumber(pn.getFullNumber(), true)
				} else {
					context.getString(R.string.att_hiya_calls_call_log_label_private_caller)
				}

				var displayName: String? = formattedNumber
				if (isLabelNumber.not()) {
					//show the label unless it is itself a valid phone number
					displayName = blockItem.label
					if (phoneNumberInteractor.isValidNumber(displayName ?: "")) {
						displayName = formattedNumber
					}
				}

				// For example, a blank label makes displayName equal to formattedNumber, so the
				// number is cleared and shown once, as the name.
				if (displayName == null || displayName.isBlank() || displayName.equals(formattedNumber, true)) {
					//if the phone number is same as name show name only
					formattedNumber = ""
				}

				displayName = displayName ?: ""
				val blockItem = BlockListItem("" + displayName, formattedNumber, "", java.util.Collections.singletonList(pn))

				return@map blockItem
			}

		}

		return java.util.ArrayList(listOfItems)
	}

	override fun combineLists(contacts: List<PhonebookContact>, blockList: List<BlockNumber2>): java.util.ArrayList<PhonebookContact> {

		/*contacts reduced to their blocked numbers*/
		val blockContactList = contacts.flatMapTo(ArrayList()) { blockContact ->
			val blockNumbers = blockContact.numbers ?: emptyList()
			val filteredNumbers = blockNumbers.map { phoneNumber ->
				val blocked = blockList.any { item -> PhoneUtils.numbersMatch(phoneNumber.number, item.phone.getFullNumber()) }
				if (blocked) {
					PhonebookContact(java.util.Collections.singletonList(phoneNumber),
							blockContact.name,
							blockContact.photoUri, blockContact.emails,
							blockContact.addresses)
				} else {
					null
				}
			}.filterNotNull()
			filteredNumbers
		}

		return blockContactList
	}


	/**
	 * Input that is not a valid number, such as a plain name or an empty string, is returned
	 * unchanged.
	 */
	fun formatDisplayNumber(inputNumber: String): String {
		val isValid = phoneNumberInteractor.isValidNumber(inputNumber)
		val formattedNumber = if (isValid) {
			phoneNumberInteractor.getFormattedNumber(inputNumber, true)
		} else {
			inputNumber
		}

		return formattedNumber
	}


}
