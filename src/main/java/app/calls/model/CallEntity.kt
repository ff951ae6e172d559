/*
 * Groups one call's data: a string id, nested PhoneNumber, CallTime, Location, ReputationData and
 * CallType values, plus contact, allow-list and display flags.
 */
package app.calls.model

data class CallEntity(
    val id: String,
    val phone: PhoneNumber,
    val time: CallTime,
    val location: Location,
    val reputation: ReputationData,
    val callType: CallType,
    val isVerified: Boolean,
    val details: String,
    val icon: String?,
    val name: String?,
    val email: String?,
    val isPresentInContacts: Boolean,
    val isAllowListed: Boolean,
    val dispositionReason: String,
    val displayNameAvailable: Boolean
)
