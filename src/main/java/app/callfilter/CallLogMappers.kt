/*
 * Builds one CallLogItem for each CallLogDTO, keeping the list's order, in an ArrayList sized to
 * the input. The phone string becomes a Tel: a leading "+" or "/" sends it to parsePhoneNumber,
 * and anything else is kept as a PrivateNumber. The three optional parts of an entry (event,
 * reputation, identity) are read field by field, so a missing part yields all of its defaults.
 */
@file:JvmName("CallLogMappers")

package app.callfilter

import com.quavidex.client.companion.api.data.dto.CallLogDTO
import com.quavidex.client.companion.data.CallLogItem
import com.quavidex.client.companion.data.Direction
import com.quavidex.client.companion.data.DispositionReason
import com.quavidex.client.companion.data.EventData
import com.quavidex.client.companion.data.EventType
import com.quavidex.client.companion.data.IdentityData
import com.quavidex.client.companion.data.PrivateNumber
import com.quavidex.client.companion.data.ReputationData
import com.quavidex.client.companion.data.SpamScore
import com.quavidex.client.companion.data.SpamType
import com.quavidex.client.companion.data.Tel
import com.quavidex.client.companion.data.Termination
import personalinfo.parsePhoneNumber

// The companion server's call log entries as call log items (the mapping of ComposeHelpers'
// toCallLogItems). Each enum maps by its constant name; a missing value takes the default named
// there.

private fun telOf(phone: String): Tel =
    if (phone.startsWith("+") || phone.startsWith("/")) parsePhoneNumber(phone, "") else PrivateNumber(phone)

/**
 * allowListCategoryStore may be null; it is handed unchanged to AllowListContainsTel for every
 * item.
 */
fun toCallLogItems(logs: List<CallLogDTO>, allowListCategoryStore: AllowListCategoryStore?): ArrayList<CallLogItem> =
    logs.mapTo(ArrayList(logs.size)) {
        // The single tel serves both the phone number and the allow-list check, so the two always
        // describe the same number.
        val tel = telOf(it.phone.orEmpty())
        // Each of these may be null; every read below goes through ?. and falls back to a default.
        val event = it.eventData
        val reputation = it.reputationData
        val identity = it.identityData
        // Enum fields are converted with valueOf on the DTO constant's name, which throws
        // IllegalArgumentException when the target enum has no constant of that name, so one
        // unmatched value fails the whole list. A missing duration or top spam category becomes
        // -1, and a missing timestamp becomes 0.
        CallLogItem(
            it.id.orEmpty(),
            tel.toPhoneNumber(),
            it.utcTimestamp ?: 0L,
            EventData(
                event?.eventType?.let { type -> EventType.valueOf(type.name) } ?: EventType.CALL,
                event?.direction?.let { direction -> Direction.valueOf(direction.name) } ?: Direction.INCOMING,
                event?.termination?.let { termination -> Termination.valueOf(termination.name) } ?: Termination.DISCONNECTED,
                event?.durationInSeconds ?: -1,
                event?.callPrivacy.orEmpty(),
                event?.dispositionReason?.let { reason -> DispositionReason.valueOf(reason.name) } ?: DispositionReason.UNKNOWN,
                event?.verifiedCall ?: false,
                event?.destination.orEmpty(),
                event?.disposition.orEmpty(),
                event?.isExternal ?: false,
            ),
            ReputationData(
                reputation?.spamScore?.let { score -> SpamScore.valueOf(score.name) } ?: SpamScore.NEUTRAL,
                reputation?.spamType?.let { type -> SpamType.valueOf(type.name) } ?: SpamType.UNCERTAIN,
                reputation?.topSpamCategory ?: -1,
            ),
            IdentityData(
                identity?.displayName.orEmpty(),
                identity?.cityName.orEmpty(),
                identity?.stateId.orEmpty(),
                identity?.countryName.orEmpty(),
                identity?.displayLocation.orEmpty(),
                identity?.isIdentified ?: false,
            ),
            AllowListContainsTel(allowListCategoryStore, tel),
        )
    }
