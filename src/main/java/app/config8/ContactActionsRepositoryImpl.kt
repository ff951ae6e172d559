/*
 * Builds the ordered list of contact actions for one call log item. load runs the merge as
 * BackgroundCallable type 0 inside Observable.fromCallable, then turns the first merged item into
 * name, phone number, address, email and button entries, formatting numbers through
 * phoneNumberInteractor. The contacts passed in feed the merge as well as the phone and address
 * lookups.
 */
package app.config8

import calllog.CallLogItem

import callmapping.CallLogMapper
import app.calllog.CallLogMapperImpl

import com.google.android.gms.internal.play_billing.u1_2

import contactbook.Contact
import contactbook.ContactPhone
import contactbook.findMatchingContact

import phonenumber.PhoneNumberInteractor

import rx.Observable

class ContactActionsRepositoryImpl(
    contactsSource: CallLogMapperImpl,
    val phoneNumberInteractor: PhoneNumberInteractor
) : ContactActionsRepository {

    /**
     * Exposed as the CallLogMapper interface; BackgroundCallable reads this field to call
     * mergeLists.
     */
    val contactsSource: CallLogMapper = contactsSource

    override fun load(
        callLogItem: CallLogItem?,
        contacts: List<Contact>?
    ): Observable<List<ContactAction>> {
        // A null item short-circuits to a single empty emission without touching the mapper.
        if (callLogItem == null) {
            return Observable.just(emptyList())
        }
        val localContacts = contacts ?: emptyList()
        // The callable's result is read as a list whose first element is the merged CallLogItem;
        // an empty result yields no actions.
        return Observable.fromCallable(BackgroundCallable(0, this, callLogItem, localContacts)).map
        { contactActions ->
            val itemContainer = (contactActions as List<*>).firstOrNull() as CallLogItem?
                ?: return@map emptyList<ContactAction>()

            val hiyaPhoneNumber = itemContainer.phoneNumber

            // A null or blank number yields an empty list, so no button is produced either.
            hiyaPhoneNumber.number?.let { phoneNumber ->

                if (phoneNumber.isBlank()) return@map emptyList<ContactAction>()

                val callLogFullNumber = hiyaPhoneNumber.fullNumber()

                val contactFullNumber = itemContainer.contactName ?: ""

                val contactActionsList = ArrayList<ContactAction>()

                // The name entry is added only for a saved contact whose name is not blank.
                if (!contactFullNumber.isBlank() && itemContainer.isSavedContact) {
                    contactActionsList.add(ContactAction.ContactName(contactFullNumber))
                }

                val hiyaContact = localContacts.firstOrNull()

                // Numbers come from the first contact when it has any. Otherwise one entry is made
                // from the call log's full number with empty details, so passing no contacts gives
                // exactly one phone entry.
                val phoneNumbers =
                    if (hiyaContact?.phoneNumbers.isNullOrEmpty()) {
                        listOf(ContactPhone(phoneNumber = callLogFullNumber, details = null))
                    } else {
                        hiyaContact?.phoneNumbers ?: emptyList()
                    }

                contactActionsList.addAll(
                    phoneNumbers.map { numbers ->
                        ContactAction.ContactPhoneNumber(
                            phoneNumber = phoneNumberInteractor.formatNumber(
                                numbers.phoneNumber,
                                true
                            ),
                            details = numbers.details ?: ""
                        )
                    }

                )

                // Each address of the contact returned by findMatchingContact becomes its own
                // entry, in list order; no match adds none.
                findMatchingContact(u1_2.o(callLogItem), localContacts)?.addresses?.let { addresses ->
                    addresses.forEach { address ->
                        contactActionsList.add(ContactAction.ContactAddress(address))
                    }
                }

                itemContainer.email?.let { email ->
                    if (!email.isBlank()) contactActionsList.add(ContactAction.ContactEmail(email))
                }

                // The button is always last and is added even when name, addresses and email are
                // all absent.
                contactActionsList.add(
                    ContactAction.ContactActionButton(
                        itemContainer.isSavedContact,
                        callLogFullNumber,
                        itemContainer.email ?: ""
                    )
                )

                contactActionsList
            } ?: emptyList()
        }
    }

}
