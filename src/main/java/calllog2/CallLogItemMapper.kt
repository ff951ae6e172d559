/*
 * Turns call log records into display rows and category counts for a call protection screen.
 * toCallDisplay builds one row per record: a title and subtitle with verified marks, a status
 * string and an icon chosen from the call type's blocked and flagged flags, a number category, and
 * date and time strings. combineLists merges phonebook contacts into raw records, filling name,
 * details, photo and contact presence, and returns the same record type that toCallDisplay reads.
 * withLabel adds a contact photo to a row that is already built. toDisplayItems counts records
 * into blocked, flagged and other buckets, and the date helpers use the same injected formatters
 * as toCallDisplay.
 */
package calllog2

import android.content.Context
import android.graphics.drawable.Drawable
import app.calls.dashboard.CallCategoryFilter
import app.calls.filter.ContactPhotoDecoder
import app.calllog5.FlagEvaluator
import app.contacts.PhoneUtils
import app.contacts.PhonebookContact
import app.hiya.push.HiyaPhoneNumberLookup
import app.util.DateFormatter
import app.util.unboxOrFalse
import com.att.mobilesecurity.R
import com.google.android.gms.internal.play_billing.u1_2
import com.quavidex.client.companion.data.DispositionReason
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.Logger
import hiya.calls.model.CallLogItem2
import hiya.calls.model.CallType
import hiya.calls.model.Location
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * All collaborators arrive through the constructor and are stored in private fields, so the mapper
 * keeps no state between calls apart from them.
 */
class CallLogItemMapper(context: Context,
                        dateFormatter: DateFormat,
                        phoneNumberInteractor: HiyaPhoneNumberLookup,
                        verifiedIconInteractor: FlagEvaluator,
                        mivaLorAppDateUtils: DateFormatter,
                        logger: Logger) : CallDataMapper {

    private val logger: Logger


    private val context: Context
    private val phoneNumberInteractor: HiyaPhoneNumberLookup
    private val dateFormat: DateFormat
    /**
     * Uses a fixed US locale, so month and day always come out as two digits joined by a slash,
     * whatever the device locale.
     */
    private val shortDateFormat = SimpleDateFormat("MM/dd", Locale.US)
    private val verifiedIconInteractor: FlagEvaluator
    private val mivaLorAppDateUtils: DateFormatter

    init {
        this.context = context
        this.dateFormat = dateFormatter
        this.phoneNumberInteractor = phoneNumberInteractor
        this.verifiedIconInteractor = verifiedIconInteractor
        this.mivaLorAppDateUtils = mivaLorAppDateUtils
        this.logger = logger
    }

    override fun toCallDisplay(item: CallLogItem2): BreachCardBinding.CallLogUiItem {
        val callType: CallType? = item.callType
        val id = item.id
        val callerNumber: HiyaPhoneNumber = item.phone
        val callerPhoneNumber: String = callerNumber.fullNumber
        // The number is reformatted only when the lookup accepts it as valid; otherwise the raw
        // full number is shown unchanged.
        val displayCaller = if (phoneNumberInteractor.isValidNumber(callerPhoneNumber)) phoneNumberInteractor.getFormattedNumber(callerPhoneNumber, true) else callerPhoneNumber
        val displayNameBeforeFormatting = item.name ?: ""
        // The item's own verified flag is passed as a lambda, with false as the second argument;
        // both subtitle checks below pass true instead.
        val isVerified = verifiedIconInteractor.isEnabled(callType, false) { item.isVerified }
        var subTitleIsVerified: Boolean
        // A missing call type counts as not private.
        val isPrivate = unboxOrFalse(if (callType != null) callType.isPrivate else null)
        // Only a private caller with a blank name gets the localized placeholder title, and that
        // title never shows the verified mark. A private caller with a name takes the normal
        // branch.
        val nameAndVerify = if (isPrivate && displayNameBeforeFormatting.isBlank()) {
            val privateCallerMessage: String = context.getResources().getString(R.string.calls_network_call_protection_item_private_caller)
            NetworkCallLogItemTitle(privateCallerMessage, false)
        } else {
            // The name also goes through number formatting, because combineLists falls back to the
            // phone number when neither a contact nor the record has a name.
            val displayName = if (phoneNumberInteractor.isValidNumber(displayNameBeforeFormatting)) phoneNumberInteractor.getFormattedNumber(displayNameBeforeFormatting, true) else displayNameBeforeFormatting
            NetworkCallLogItemTitle(displayName, isVerified)
        }
        // Private calls get empty subtitle text but still get a verified flag. Other calls take
        // the subtitle from the record's details, using a predicate that receives isVerified and
        // this mapper.
        val callerNumberAndVerify = if (isPrivate) {
            subTitleIsVerified = verifiedIconInteractor.isEnabled(callType, true, CallLogStateGetter(item))
            NetworkCallLogItemTitle("", subTitleIsVerified)
        } else {
            subTitleIsVerified = verifiedIconInteractor.isEnabled(callType, true, CallLogBlockedPredicate(item, isVerified, this))
            val idetails = item.details
            val shortDetails = if (phoneNumberInteractor.isValidNumber(idetails)) phoneNumberInteractor.getFormattedNumber(idetails, true) else idetails
            NetworkCallLogItemTitle(shortDetails, subTitleIsVerified)
        }
        // Order matters here. Voicemail is tested before the blocked flags, so a call that is both
        // shows the voicemail text, and blocked wins over flagged. A null call type reads as
        // allowed.
        val summaryTextResId = when {
            callType == null -> { R.string.calls_network_call_protection_item_allowed }
            callType.isSentToVoicemail -> { R.string.calls_network_call_protection_item_sent_to_voicemail }
            callType.isManualBlocked || callType.isFlaggedAutoManualBlocked || callType.isFraudRiskAutoBlocked || callType.isFlaggedAutoBlocked || callType.isUnknownBlocked -> { R.string.calls_network_call_protection_item_blocked }
            callType.isFraudRiskNotAutoBlocked || callType.isFlaggedNotFraud -> { R.string.calls_network_call_protection_item_flagged }
            else -> {  R.string.calls_network_call_protection_item_allowed }
        }
        val summaryText = context.getString(summaryTextResId)
        // Keys are enum names matched case-insensitively against the record's disposition reason,
        // so "spam" finds SPAM. DEBT_COLLECTOR maps to ACCOUNT_SERVICE.
        val numberCategories = mapOf(
                (DispositionReason.FRAUD.name to NumberCategory.FRAUD),
        (DispositionReason.PRIVATE.name to NumberCategory.PRIVATE),
        (DispositionReason.TELEMARKETER.name to NumberCategory.TELEMARKETER),
        (DispositionReason.SURVEY.name to NumberCategory.SURVEY),
        (DispositionReason.POLITICAL.name to NumberCategory.POLITICAL),
        (DispositionReason.NON_PROFIT.name to NumberCategory.NONPROFIT),
        (DispositionReason.SPAM.name to NumberCategory.SPAM),
        (DispositionReason.DEBT_COLLECTOR.name to NumberCategory.ACCOUNT_SERVICE)
        )
        // Without a matching disposition reason the category depends on whether the caller was identified
        val numberCategory = numberCategories.entries.find { (key, _) ->
            key.equals(item.dispositionReason, ignoreCase = true) }?.value
        ?:
            if(!unboxOrFalse(callType?.isFlagged()) && unboxOrFalse(callType?.isIdentified))
                // For example, a call that is not flagged but is identified gets
                // UNFLAGGED_IDENTIFIED. A flagged call with no matching reason, or a null call
                // type, falls to UNFLAGGED_UN_IDENTIFIED.
                NumberCategory.UNFLAGGED_IDENTIFIED
            else
                NumberCategory.UNFLAGGED_UN_IDENTIFIED

        // Uses the same blocked and flagged conditions as the summary text but has no voicemail
        // case, so a call that was blocked and sent to voicemail shows the red icon next to
        // voicemail text.
        val icon =
            when {
                (callType != null) && (
                           (callType.isFlaggedAutoManualBlocked
                        || callType.isFraudRiskAutoBlocked
                        || callType.isFlaggedAutoBlocked
                        || callType.isManualBlocked
                        || callType.isUnknownBlocked)) -> {
                    CallLogImage(context, R.drawable.ic_restricted_32, R.color.red_primary_color)
                }
                callType != null && (callType.isFraudRiskNotAutoBlocked || callType.isFlaggedNotFraud) -> {
                    CallLogImage(context, R.drawable.layer_list_flagged_icon, R.color.orange_primary_color)
                }
                else -> {
                    CallLogImage(context, R.drawable.layer_list_other_icon, R.color.gray_primary_color)
                }
            }
        val timeOfCall: Date? = item.timestamp?.date
        // The short date is shown only when the date helper reports the time as in the future,
        // before now, or on a weekend. Otherwise the date is empty, and it is also empty when
        // there is no timestamp.
        val callDate = if (timeOfCall!= null)
        {
            if( mivaLorAppDateUtils.isInFuture(timeOfCall)
                || mivaLorAppDateUtils.isBeforeNow(timeOfCall)
                || mivaLorAppDateUtils.isWeekend(timeOfCall)) shortDateFormat.format(timeOfCall) else ""
        } else ""
        val callTime: String = if (timeOfCall != null) { formatTime2(timeOfCall) } else ""
        val ts0 = Date(0)
        // A missing timestamp becomes Date(0), so callDateTime is never null.
        val callDateTime: Date = if (timeOfCall != null) { timeOfCall } else ts0
        val location: Location = item.location
        val isBlocked = callType != null && callType.isBlocked()
        val isFlagged = callType != null && callType.isFlagged()
        val isIdentified = callType != null && callType.isIdentified
        // Unlike isBlocked, this keeps null when the call type is absent.
        val isBlockedOrNull = if (callType != null) callType.isBlocked() else null
        // Arguments are positional and must follow CallLogUiItem's constructor order. The null
        // fills the slot after contact presence, and the block list flag defaults to false.
        return BreachCardBinding.CallLogUiItem(id,
                nameAndVerify,
                callerNumberAndVerify,
                summaryText,
                numberCategory,
                icon,
                callDate,
                callTime,
                callDateTime,
                location,
                isBlocked,
                isFlagged,
                isIdentified,
                callerNumber,
                displayCaller,
                isBlockedOrNull,
                item.isPresentInContacts,
                null,
                unboxOrFalse(callType?.isNumberInBlockList),
                isPrivate
        )
    }

    /**
     * Returns null when list1 is null. Otherwise each record is matched to a contact by the number
     * taken from u1_2.o and copied with new fields.
     */
    override fun combineLists(list1 : List<CallLogItem2>?, contacts: List<PhonebookContact>):
            ArrayList<CallLogItem2>? {
        logger.debug("list2 ${contacts.toString()}")
        val result = list1?.map {
            val phoneNumber = u1_2.o(it)

            val contact = PhoneUtils.findContactByNumber(phoneNumber, contacts)
            val displayName = contact?.name
            val callType = it.callType
            val callerNumber = it.phone
            val callerphonenumber = callerNumber.fullNumber
            // The label of the contact number that matches the call is the first choice for
            // details.
            val matchingNumber = contact?.numbers?.find {
                numberInfo -> PhoneUtils.numbersMatch(phoneNumber, numberInfo.number)
            }
            var details = matchingNumber?.label

            // Name precedence is the contact name, then the record's name, then the full number.
            val name = displayName ?: it.name ?: callerphonenumber

            val isIdentified = unboxOrFalse(callType?.isIdentifiedBasic)
            val isUnknown = unboxOrFalse(callType?.isUnidentified())
            when {
                // Only a record that is both identified and unidentified falls back to its
                // location when no label was found.
                isIdentified && isUnknown ->
                    if (details == null) {
                        details = it.location.displayLocation
                    }
                else -> if (details == null) {
                    // When a contact was found but had no label, the record's own details are
                    // kept.
                    details = if (displayName == null) {
                        val itemName = it.name
                        // The caller's number becomes the details unless the name already shows it
                        if (itemName != null && !unboxOrFalse(itemName.replace(" ", "").contains(callerphonenumber))) callerphonenumber else it.details
                    } else {
                        it.details
                    }
                }
            }
            // Presence in contacts depends only on the contact having a non-blank name.
            val isPresentInContacts = !displayName.isNullOrBlank()
            // Blocked calls never get a photo. Flagged or identified calls, and unidentified calls
            // with a matched contact, get the contact's photo URI, which is null when no contact
            // matched.
            val icon = when {
                (callType != null) && (
                        (callType.isFlaggedAutoManualBlocked
                            || callType.isFraudRiskAutoBlocked
                            || callType.isFlaggedAutoBlocked
                            || callType.isManualBlocked
                            || callType.isUnknownBlocked)) -> null

                callType != null && (callType.isFraudRiskNotAutoBlocked
                        || callType.isFlaggedNotFraud || callType.isIdentified) -> contact?.photoUri

                callType != null && (callType.isUnidentified() && contact != null) -> contact?.photoUri

                else -> null
            }
            // The copy changes only these four fields and keeps every other field of the record.
            return@map it.copy(details = details, icon = icon, name = name, isPresentInContacts = isPresentInContacts)

        }
        return result as ArrayList<CallLogItem2>?
    }

    override fun withLabel(callLogItem: BreachCardBinding.CallLogUiItem, label: String?): BreachCardBinding.CallLogUiItem {
        // The label is passed as the photo reference. A null label gives a null drawable, which
        // withContactIcon still receives along with the label.
        val icon: Drawable? = if (label != null) ContactPhotoDecoder.loadContactPhoto(context, label) else null
        return callLogItem.copy(icon = CallLogImage.withContactIcon(callLogItem.icon, icon, label))
    }

    override fun toDisplayItems(logItems: List<CallLogItem2>): List<NetworkCallCategoryItem> {

        // Records with a null call type fall into no bucket.
        val blockedItems = logItems.filter { it.callType?.isBlocked() == true }

        // Only the blocked card has a description resource.
        val blocked = NetworkCallCategoryItem(
                CallCategoryFilter.BLOCKED,
                blockedItems.size,
                R.color.red_circle_color,
                R.string.calls_network_call_protection_item_blocked,
                CallStatus.BLOCKED,
                R.string.calls_network_call_protection_item_blocked_description)
        // Blocked records are left out here, so no record is counted as both blocked and flagged.
        val flaggedItems = logItems.filter { it.callType?.isFlagged() == true && it.callType?.isBlocked() != true }
        val flagged = NetworkCallCategoryItem(
                CallCategoryFilter.FLAGGED,
                flaggedItems.size,
                R.color.orange_circle_color,
                R.string.calls_network_call_protection_item_flagged,
                CallStatus.FLAGGED)

        // This filter does not exclude blocked or flagged records.
        val otherItems = logItems.filter { it.callType?.isUnidentified() == true }
        val other = NetworkCallCategoryItem(
                CallCategoryFilter.OTHER,
                otherItems.size,
                R.color.grey_circle_color,
                R.string.calls_network_call_protection_item_other,
                CallStatus.OTHER)

        // All three cards are always returned in this order, even when a count is zero.
        return listOf(blocked, flagged, other)
    }

    override fun formatDate(timeOfCall: Date): String {
            // Returns the short date when the helper says the time is not in the past, and an
            // empty string otherwise. That is exactly the case in which formatTime adds the today
            // header.
            return if (!mivaLorAppDateUtils.isInPast(timeOfCall)) shortDateFormat.format(timeOfCall) else ""
    }

    override fun formatTime(timeOfCall: Date): String {
        // When the time is in the past, the localized today header is placed on its own line above
        // the time.
        return if (mivaLorAppDateUtils.isInPast(timeOfCall)) {
                   context.getResources().getString(R.string.today_header_title) + "\n" + formatTime2(timeOfCall) }
                   else {   formatTime2(timeOfCall)  }
    }

    fun formatTime2(date: Date): String {


        // The injected format's output is lowercased in the default locale, so "3:05 PM" becomes
        // "3:05 pm".
        val formatedDate = dateFormat.format(date).toString().lowercase(Locale.getDefault())
        return formatedDate
    }
}
