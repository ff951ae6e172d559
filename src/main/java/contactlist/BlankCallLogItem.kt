package contactlist

import hiya.calls.model.CallLogItem2

// Moved here from DistinguishedNameUtils, whose other helpers (minified crypto ones) stay out of
// the build.

fun isBlankCallLogItem(hiyaCallLogItem: CallLogItem2): Boolean {
    // This returns true only for an item absent from contacts whose callType is non-null
    // with none of the listed flags set. A null callType gives false.
    if (!hiyaCallLogItem.isPresentInContacts) {
        val callType = hiyaCallLogItem.callType
        if (callType != null && !callType.isFraudRiskAutoBlocked && !callType.isFlaggedAutoBlocked && !callType.isFraudRiskNotAutoBlocked && !callType.isFlaggedNotFraud && !callType.isUnknownBlocked && !callType.isFlagged() && !callType.isIdentified && !callType.isPrivate) {
            return true
        }
    }
    return false
}
