/*
 * Carries the data gathered for a call-log view: log items, report counts, phonebook contacts, the
 * phone number and several block flags. Each field is nullable and defaults to null, so a value
 * can hold only the parts set so far.
 */
package calllog

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber

import calllog2.NumberCategory

import app.contacts.PhonebookContact

import hiya.calls.model.CallLogItem
import hiya.calls.model.ReportCounts

data class CallLogDetails(
    val callLogItems: List<CallLogItem>? = null,
    val reportsCounts: ReportCounts? = null,
    val phonebookContacts: List<PhonebookContact>? = null,
    val phoneNumber: HiyaPhoneNumber? = null,
    val isUserBlocked: Boolean? = null,
    val isNumberInBlockList: Boolean? = null,
    val callType: NumberCategory? = null,
    val isCallBlocked: Boolean? = null,
) {
    /**
     * Returns a copy with only the items replaced; passing null clears them.
     */
    fun withCallLogItems(newCallLogItems: ArrayList<CallLogItem>?): CallLogDetails {
        return this.copy(callLogItems = newCallLogItems)
    }
}
