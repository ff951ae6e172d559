/*
 * Describes one call log entry: number, time, location, reputation, call type flags and caller
 * details.
 */
package hiya.calls.model

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber

/**
 * Allow-list status is a function, so each call of isAllowListed() can give a fresh answer;
 * because name is a var, equals and hashCode change when it is reassigned, and two items holding
 * different lambda instances compare unequal.
 */
data class CallLogItem2(
    val id: String,
    val phone: HiyaPhoneNumber,
    val time: CallTime?,
    val location: Location2,
    val reputation: ReputationData2,
    val callType: CallType?,
    val isVerified: Boolean,
    val details: String,
    val icon: String? = null,
    var name: String?,
    val email: String? = null,
    val isPresentInContacts: Boolean = false,
    val isAllowListed: () -> Boolean,
    val dispositionReason: String,
    val displayNameAvailable: Boolean = true,
) {
    override fun toString(): String = "HiyaCallLogItem(" +
        "id=$id, " +
        "phone=$phone, " +
        "time=$time, " +
        "location=$location, " +
        "reputation=$reputation, " +
        "callType=$callType, " +
        "isVerified=$isVerified, " +
        "details=$details, " +
        "icon=$icon, " +
        "name=$name, " +
        "email=$email, " +
        "isPresentInContacts=$isPresentInContacts, " +
        "isAllowListed=$isAllowListed, " +
        "dispositionReason=$dispositionReason, " +
        "displayNameAvailable=$displayNameAvailable)"
}
