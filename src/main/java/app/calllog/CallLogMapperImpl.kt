/*
 * Turns call-log data into display rows, and builds call-log records from lookup details.
 * toCallResult reads a CallLogItem's CallType flags, name, location and number to pick the row's
 * title, subtitle, status text, icon and verified badges. mergeLists enriches raw items with
 * matching phonebook contacts beforehand, and withLabel adds a decoded contact photo to a finished
 * row. The two buildCallRecord methods synthesize a CallLogItem from CallLogDetails, mostly by
 * copying from its first call-log item. Every field is read-only, so the methods share no changing
 * state.
 */
package app.calllog

import android.content.Context
import android.graphics.drawable.Drawable
import calllog.CallLogDetails
import callmodel.BlockNumber
import callmodel.CallLogItem
import hiya.calls.model.CallType
import callmodel.Location
import callmodel.ReputationData
import com.att.mobilesecurity.R
import com.google.android.gms.internal.play_billing.u1_2
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamScore
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType
import com.peltara.shaded.slf4j.Logger
import app.contacts.PhoneUtils
import app.contacts.PhonebookContact
import calllog2.CallLogImage
import calllog2.NetworkCallLogItemTitle
import calllog2.NetworkCallLogRow
import app.calls.filter.ContactPhotoDecoder
import app.calls.filter.HiyaNumberFilter
import util.unboxOrFalse
import app.calllog5.FlagEvaluator
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Context supplies strings, colors and photo decoding, dateFormatter renders call times, and
 * verifiedIconInteractor decides both verified badges.
 */
internal class CallLogMapperImpl(
    private val context: Context,
    private val dateFormatter: DateFormat,
    private val phoneNumberInteractor: HiyaNumberFilter,
    private val verifiedIconInteractor: FlagEvaluator,
    private val logger: Logger,
) : CallDataMapper {

    /**
     * Builds one row by deriving each display field separately from the item's CallType flags,
     * then copying the item's id, phone, location and contact data. A null CallType counts as
     * every flag false.
     */
    override fun toCallResult(item: CallLogItem): NetworkCallLogRow.NetworkCallLogItem {
        val callType = item.callType
        // Badge on the title. The subtitle badge check below requires this one to be off, so its
        // lambda cannot return true when this is on.
        val isVerifiedIconEnabled = verifiedIconInteractor.isEnabled(
            callType,
            isError = false
        ) { item.isVerified }
        val id = item.id
        val phone = item.phone
        val fullNumber = phone.fullNumber
        // Stored as formattedPhone: the international format when the full number validates,
        // otherwise the full number unchanged.
        val nationalNumber = if (phoneNumberInteractor.isValidNumber(fullNumber)) {
            phoneNumberInteractor.getFormattedNumber(fullNumber, useInternational = true)
        } else {
            fullNumber
        }
        val contactName = item.name ?: ""
        // Title rules: a private call with no name shows the localized private-caller text without
        // a badge. A name that is itself a valid number is shown in international format, and any
        // other name, blank included, is shown as given.
        val cityName = if (callType?.isPrivate?.unboxOrFalse() == true && contactName.isBlank()) {
            NetworkCallLogItemTitle(
                context.resources.getString(R.string.calls_network_call_protection_item_private_caller),
                false
            )
        } else if (phoneNumberInteractor.isValidNumber(contactName)) {
            NetworkCallLogItemTitle(
                phoneNumberInteractor.getFormattedNumber(
                    contactName,
                    useInternational = true
                ), isVerifiedIconEnabled
            )
        } else {
            NetworkCallLogItemTitle(contactName, isVerifiedIconEnabled)
        }
        val isFlagged = callType?.isFlagged()?.unboxOrFalse() ?: false
        val location = item.location
        // Flagged and blocked calls both use the location text. So the full number is chosen only
        // for an identified call that is neither flagged nor blocked, and every other call also
        // uses the location text.
        var displayLocation = if (isFlagged) {
            location.displayLocation
        } else {
            val isManalBlocked = callType?.isBlocked()?.unboxOrFalse() ?: false
            if (isManalBlocked) {
                location.displayLocation
            } else {
                val isP2PNumber = callType?.isIdentified?.unboxOrFalse() ?: false
                if (isP2PNumber) {
                    fullNumber
                } else {
                    location.displayLocation
                }
            }
        }

        // A blank subtitle becomes the full number when the name is not itself a valid number and
        // the full number validates. Example: an unknown caller with no location gets its number
        // as subtitle.
        if (displayLocation.isBlank() &&
            !phoneNumberInteractor.isValidNumber(item.name ?: "") &&
            phoneNumberInteractor.isValidNumber(fullNumber)
        ) {
            displayLocation = fullNumber
        }

        // Subtitle badge: only for a verified item whose title badge is off and whose subtitle
        // ended up as a valid number, such as after the fallback above.
        val shouldShowVerifiedIcon = verifiedIconInteractor.isEnabled(
            callType,
            isError = false
        ) {
            item.isVerified
                    && !isVerifiedIconEnabled
                    && phoneNumberInteractor.isValidNumber(displayLocation)
        }
        // Numbers in the subtitle, from the identified branch or the fallback, are reformatted,
        // while plain location text passes through.
        val formattedLocation = if (phoneNumberInteractor.isValidNumber(displayLocation)) {
            phoneNumberInteractor.getFormattedNumber(displayLocation, useInternational = true)
        } else {
            displayLocation
        }
        val cityState = NetworkCallLogItemTitle(formattedLocation, shouldShowVerifiedIcon)
        // Blocked states take precedence over flagged ones
        val details = when {
            // Voicemail is checked before every blocked flag, so a call both sent to voicemail and
            // blocked reads as voicemail. With no flag set, the text is the incoming label.
            callType?.isSentToVoicemail?.unboxOrFalse() == true -> R.string.calls_network_call_protection_item_sent_to_voicemail
            callType?.isNumberInBlockList?.unboxOrFalse() == true -> R.string.calls_network_call_protection_item_blocked
            callType?.isManualBlocked?.unboxOrFalse() == true -> R.string.calls_network_call_protection_item_blocked
            callType?.isFlaggedAutoManualBlocked?.unboxOrFalse() == true -> R.string.calls_network_call_protection_item_blocked
            callType?.isFraudRiskAutoBlocked?.unboxOrFalse() == true -> R.string.calls_network_call_protection_item_blocked
            callType?.isFlaggedAutoBlocked?.unboxOrFalse() == true -> R.string.calls_network_call_protection_item_blocked
            callType?.isUnknownBlocked?.unboxOrFalse() == true -> R.string.calls_network_call_protection_item_blocked
            callType?.isFraudRiskNotAutoBlocked?.unboxOrFalse() == true -> R.string.calls_network_call_protection_item_flagged
            callType?.isFlaggedNotFraud?.unboxOrFalse() == true -> R.string.calls_network_call_protection_item_flagged
            else -> R.string.calls_network_call_protection_item_incoming
        }
        val state = context.getString(details)

        // Any blocked flag gives the red blocked icon, the two flagged kinds give the orange
        // flagged icon, and private and all other calls share the blue contact icon. There is no
        // voicemail case, so a voicemail call takes its icon from its other flags.
        val image = when {
            callType?.isNumberInBlockList?.unboxOrFalse() == true -> CallLogImage(
                context,
                drawableId = R.drawable.blocked_detail_icon,
                colorId = R.color.red_primary_color
            )

            callType?.isFlaggedAutoManualBlocked?.unboxOrFalse() == true -> CallLogImage(
                context,
                drawableId = R.drawable.blocked_detail_icon,
                colorId = R.color.red_primary_color
            )

            callType?.isFraudRiskAutoBlocked?.unboxOrFalse() == true -> CallLogImage(
                context,
                drawableId = R.drawable.blocked_detail_icon,
                colorId = R.color.red_primary_color
            )

            callType?.isFlaggedAutoBlocked?.unboxOrFalse() == true -> CallLogImage(
                context,
                drawableId = R.drawable.blocked_detail_icon,
                colorId = R.color.red_primary_color
            )

            callType?.isManualBlocked?.unboxOrFalse() == true -> CallLogImage(
                context,
                drawableId = R.drawable.blocked_detail_icon,
                colorId = R.color.red_primary_color
            )

            callType?.isUnknownBlocked?.unboxOrFalse() == true -> CallLogImage(
                context,
                drawableId = R.drawable.blocked_detail_icon,
                colorId = R.color.red_primary_color
            )

            callType?.isFraudRiskNotAutoBlocked?.unboxOrFalse() == true -> CallLogImage(
                context,
                drawableId = R.drawable.flagged_detail_icon,
                colorId = R.color.orange_tertiary_color
            )

            callType?.isFlaggedNotFraud?.unboxOrFalse() == true -> CallLogImage(
                context,
                drawableId = R.drawable.flagged_detail_icon,
                colorId = R.color.orange_tertiary_color
            )

            callType?.isPrivate?.unboxOrFalse() == true -> CallLogImage(
                context,
                drawableId = R.drawable.contact_details_icon,
                colorId = R.color.blue_primary_color
            )
            else -> CallLogImage(
                context,
                drawableId = R.drawable.contact_details_icon,
                colorId = R.color.blue_primary_color
            )
        }
        // A missing time falls back to the current moment. The formatted text is lower-cased in
        // the default locale, so a formatted PM becomes pm.
        val date = (item.time?.timeOfCall ?: Date()).let { time ->
            dateFormatter.format(time).toString().lowercase(Locale.getDefault())
        }
        val callLogTime = item.time?.timeOfCall ?: Date()
        val location2 = item.location
        val isBlocked = callType?.isBlocked()?.unboxOrFalse() ?: false
        val isIdentified = callType?.isIdentified?.unboxOrFalse() ?: false
        val isSentToVoicemail = callType?.isSentToVoicemail?.unboxOrFalse() ?: false
        // number stays empty here; the raw and formatted phone travel in phoneNumber and
        // formattedPhone. Every row starts unselected and collapsed.
        return NetworkCallLogRow.NetworkCallLogItem(
            id = id,
            callTitle = cityName,
            cityState = cityState,
            details = state,
            icon = image,
            number = "",
            time = date,
            callTime = callLogTime,
            location = location2,
            isBlocked = isBlocked,
            isFlagged = isFlagged,
            isIdentified = isIdentified,
            phoneNumber = phone,
            formattedPhone = nationalNumber,
            isPresentInContacts = item.isPresentInContacts,
            contactIcon = item.icon,
            isSelected = false,
            isExpanded = false,
            isSentToVoicemail = isSentToVoicemail
        )
    }

    /**
     * Returns null for a null input list. Otherwise each item is matched to a phonebook contact
     * and copied with the contact's name, number label, photo and first email, keeping list order.
     */
    override fun mergeLists(
        callLogItems: List<CallLogItem>?,
        contacts: List<PhonebookContact>,
    ): ArrayList<CallLogItem>? {

        contacts.toString()
        logger.javaClass
        return callLogItems?.map {
            // The key from u1_2.o is tried first. On a miss the national number is tried and also
            // becomes the key, so the label lookup below matches against the same value that found
            // the contact.
            var number = u1_2.o(it)
            var contact = PhoneUtils.findContactByNumber(number, contacts)

            if (contact == null) {
                val phoneItem = it.phone
                contact = PhoneUtils.findContactByNumber(phoneItem.nationalNumber, contacts)
                number = phoneItem.nationalNumber.toString()
            }

            // Label of the contact's first number entry matching the key, used as details. With no
            // contact or no match, the item's own details stay.
            val label = contact?.numbers?.find {
                PhoneUtils.numbersMatch(number, it.number)
            }?.label

            // A contact photo is used only for flagged, identified or unidentified calls. Any
            // auto, manual or unknown block yields no photo even when a contact matched, and with
            // no contact every branch yields null.
            val icon = when {
                it.callType?.isFlaggedAutoManualBlocked?.unboxOrFalse() == true -> null
                it.callType?.isFraudRiskAutoBlocked?.unboxOrFalse() == true -> null
                it.callType?.isFlaggedAutoBlocked?.unboxOrFalse() == true -> null
                it.callType?.isManualBlocked?.unboxOrFalse() == true -> null
                it.callType?.isUnknownBlocked?.unboxOrFalse() == true -> null
                it.callType?.isFraudRiskNotAutoBlocked?.unboxOrFalse() == true -> contact?.photoUri
                it.callType?.isFlaggedNotFraud?.unboxOrFalse() == true -> contact?.photoUri
                it.callType?.isIdentified == true -> contact?.photoUri
                it.callType?.isUnidentified() == true -> {
                    contact?.let { contact ->
                        contact.photoUri
                    }
                }
                else -> null
            }

            // The contact name wins over the logged name. isPresentInContacts below is true only
            // when that contact name is non-blank.
            val name = contact?.name ?: it.name
            val location = Location(
                displayLocation = it.location.displayLocation,
                cityName = it.location.cityName,
                stateId = it.location.stateId,
                countryName = it.location.countryName,
                displayName = it.location.displayName
            )
            it.copy(
                name = name,
                details = label ?: it.details,
                isPresentInContacts = !contact?.name.isNullOrBlank(),
                location = location,
                icon = icon,
                email = contact?.emails?.firstOrNull()
            )
        }?.toCollection(ArrayList())
    }

    /**
     * The label serves both as the photo lookup key and as the number passed to withContactIcon. A
     * null label skips decoding and passes null for both.
     */
    override fun withLabel(
        callLogItem: NetworkCallLogRow.NetworkCallLogItem,
        label: String?,
    ): NetworkCallLogRow.NetworkCallLogItem {
        val contactPhoto: Drawable? = if (label != null) {
            ContactPhotoDecoder.loadContactPhoto(context, label)
        } else {
            null
        }
        return callLogItem.copy(
            icon = callLogItem.icon.withContactIcon(
                contactPhoto = contactPhoto,
                number = label
            )
        )
    }

    /**
     * Builds a record for a block-list entry. The entry whose phone equals the details' number
     * supplies a label, and name and details are chosen so that the label and the number each
     * appear at most once.
     */
    override fun buildCallRecord(
        callLogDetails: CallLogDetails,
        blockList: List<BlockNumber>,
    ): CallLogItem {
        val blockNumber = callLogDetails.phoneNumber
        val blockName = blockList.find { it.phone == blockNumber }?.label ?: ""

        // True only when a matching entry has a non-blank label. No match gives an empty label and
        // false.
        val isNumberValid = blockName.isNotBlank()
        // A number with a private hash is never shown; the localized private-caller text replaces
        // it. A missing number gives empty text.
        val numberText = if (blockNumber != null && blockNumber.hasPrivateNumberHash()) {
            context.getString(R.string.att_hiya_calls_call_log_label_private_caller)
        } else {
            blockNumber?.fullNumber ?: ""
        }
        // Example: label Dentist gives name Dentist and details the full number. A label that is
        // itself a valid number, or no label, gives name numberText and empty details, because the
        // name equals numberText.
        val name = if (isNumberValid) {
            if (phoneNumberInteractor.isValidNumber(blockName)) {
                numberText
            } else {
                blockName
            }
        } else {
            numberText
        }
        val details =
            if (name.isNotBlank() && !name.equals(numberText, ignoreCase = true)) {
                numberText
            } else {
                ""
            }
        // Flagged when more than one report exists: total 1 gives false and total 2 gives true. No
        // counts gives false.
        val data = callLogDetails.reportsCounts?.let { it.total > 1 } ?: false
        // Auto-block and fraud flags are forced false. Manual block comes from isUserBlocked,
        // block-list from the details and private from the hash. Identified and voicemail come
        // from the first call-log item, or are false when there is none.
        val callType = CallType(
            isFlaggedAutoManualBlocked = false,
            isFraudRiskAutoBlocked = false,
            isFlaggedAutoBlocked = false,
            isManualBlocked = callLogDetails.isUserBlocked?.unboxOrFalse() ?: false,
            isUnknownBlocked = false,
            isFraudRiskNotAutoBlocked = false,
            isFlaggedNotFraud = data,
            isIdentified = callLogDetails.callLogItems?.firstOrNull()?.callType?.isIdentified?.unboxOrFalse() ?: false,
            isPrivate = blockNumber != null && blockNumber.hasPrivateNumberHash(),
            isNuisanceNonSpam = false,
            isNumberInBlockList = callLogDetails.isNumberInBlockList.unboxOrFalse(),
            isSentToVoicemail = callLogDetails.callLogItems?.firstOrNull()?.callType?.isSentToVoicemail?.unboxOrFalse() ?: false
        )
        val isVerified =
            callLogDetails.callLogItems?.firstOrNull()?.isVerified?.unboxOrFalse() ?: false
        // Fixed id and null time. With no call-log item, location falls back to an empty Location
        // and reputation to a version 1 not-spam one. The trailing lambda always returns true.
        return CallLogItem(
            id = "BLOCKED_ID",
            phone = blockNumber ?: HiyaPhoneNumber(),
            time = null,
            location = callLogDetails.callLogItems?.firstOrNull()?.location ?: Location(
                cityName = "",
                stateId = "",
                countryName = "",
                displayLocation = "",
                displayName = ""
            ),
            reputation = callLogDetails.callLogItems?.firstOrNull()?.reputation ?: ReputationData(
                version = 1,
                score = HiyaSpamScore.HIGH_NOT_SPAM,
                type = HiyaSpamType.NOT_SPAM
            ),
            callType = callType,
            isVerified = isVerified,
            details = details,
            name = name,
            { true }
        )
    }

    /**
     * Same shape as buildCallRecord, but with a caller-given name. Every CallType flag except
     * private and block-list is copied from the first call-log item, or is false when there is
     * none, and details holds the full number or empty text.
     */
    override fun buildCallRecordFromNumber(
        name: String,
        callLogDetails: CallLogDetails,
    ): CallLogItem {
        val callType = CallType(
            isFlaggedAutoManualBlocked = callLogDetails.callLogItems?.firstOrNull()?.callType?.isFlaggedAutoManualBlocked?.unboxOrFalse() ?: false,
            isFraudRiskAutoBlocked = callLogDetails.callLogItems?.firstOrNull()?.callType?.isFraudRiskAutoBlocked?.unboxOrFalse() ?: false,
            isFlaggedAutoBlocked = callLogDetails.callLogItems?.firstOrNull()?.callType?.isFlaggedAutoBlocked?.unboxOrFalse() ?: false,
            isManualBlocked = callLogDetails.callLogItems?.firstOrNull()?.callType?.isManualBlocked?.unboxOrFalse() ?: false,
            isUnknownBlocked = callLogDetails.callLogItems?.firstOrNull()?.callType?.isUnknownBlocked?.unboxOrFalse() ?: false,
            isFraudRiskNotAutoBlocked = callLogDetails.callLogItems?.firstOrNull()?.callType?.isFraudRiskNotAutoBlocked?.unboxOrFalse() ?: false,
            isFlaggedNotFraud = callLogDetails.callLogItems?.firstOrNull()?.callType?.isFlaggedNotFraud?.unboxOrFalse() ?: false,
            isIdentified = callLogDetails.callLogItems?.firstOrNull()?.callType?.isIdentified?.unboxOrFalse() ?: false,
            isPrivate = callLogDetails.phoneNumber?.let { it.hasPrivateNumberHash() } ?: false,
            isNuisanceNonSpam = callLogDetails.callLogItems?.firstOrNull()?.callType?.isNuisanceNonSpam?.unboxOrFalse() ?: false,
            isNumberInBlockList = callLogDetails.isNumberInBlockList.unboxOrFalse(),
            isSentToVoicemail = callLogDetails.callLogItems?.firstOrNull()?.callType?.isSentToVoicemail?.unboxOrFalse() ?: false
        )
        val isVerified =
            callLogDetails.callLogItems?.firstOrNull()?.isVerified?.unboxOrFalse() ?: false
        return CallLogItem(
            id = "LOOKUP_ID",
            phone = callLogDetails.phoneNumber ?: HiyaPhoneNumber(),
            time = null,
            location = callLogDetails.callLogItems?.firstOrNull()?.location ?: Location(
                cityName = "",
                stateId = "",
                countryName = "",
                displayLocation = "",
                displayName = ""
            ),
            reputation = callLogDetails.callLogItems?.firstOrNull()?.reputation ?: ReputationData(
                version = 1,
                score = HiyaSpamScore.HIGH_NOT_SPAM,
                type = HiyaSpamType.NOT_SPAM
            ),
            callType = callType,
            isVerified = isVerified,
            details = callLogDetails.phoneNumber?.fullNumber ?: "",
            name = name,
            { true }
        )
    }
}
