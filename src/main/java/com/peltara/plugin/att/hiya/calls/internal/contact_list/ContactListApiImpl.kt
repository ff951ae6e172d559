package com.peltara.plugin.att.hiya.calls.internal.contact_list

import android.net.Uri
import contactlist.ContactListApi
import contacts.ContactsCoreApi
import app.contacts.PhonebookContact
import evdaNia.HiyaInMemoryCache
import rx.subjects.BehaviorSubject
import rx.Observable

internal class ContactListApiImpl(
    private val hiyaInMemoryCache: BehaviorSubject<HiyaInMemoryCache>,
    private val contactsCoreApi: ContactsCoreApi
) : ContactListApi {

    override fun getPhotoUri(phoneNumber: String): Observable<Uri?> {
        return Observable.D { contactsCoreApi.getPhotoUri(phoneNumber) }
    }

    override fun getContacts(phoneNumber: String): Observable<List<PhonebookContact>> {
        return Observable.D { contactsCoreApi.getContacts(phoneNumber) }
    }

    /**
     * After the fetch, the list is written back into the in-memory cache; copy keeps every other
     * field of the value h0() returns.
     */
    override fun fetchContacts(): Observable<List<PhonebookContact>> {
        return Observable.D { contactsCoreApi.fetchContacts() }
            .doOnNext { phonebookContacts ->
                hiyaInMemoryCache.onNext(
                    hiyaInMemoryCache.h0().copy(phonebookContacts = phonebookContacts)
                )
            }
    }
}
