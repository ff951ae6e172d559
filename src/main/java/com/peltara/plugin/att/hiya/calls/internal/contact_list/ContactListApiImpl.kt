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
        return Observable.fromCallable { contactsCoreApi.findLookupUri(phoneNumber) }
    }

    override fun getContacts(phoneNumber: String): Observable<List<PhonebookContact>> {
        return Observable.fromCallable { contactsCoreApi.findByPhoneNumber(phoneNumber) }
    }

    /**
     * After the fetch, the list is written back into the in-memory cache; copy keeps every other
     * field of the cache's current value.
     */
    override fun fetchContacts(): Observable<List<PhonebookContact>> {
        return Observable.fromCallable { contactsCoreApi.getAllContacts() }
            .doOnNext { phonebookContacts ->
                hiyaInMemoryCache.onNext(
                    hiyaInMemoryCache.value.copy(phonebookContacts = phonebookContacts)
                )
            }
    }

    /**
     * Reads the contacts once, then follows the in-memory cache, so each later fetch is seen.
     */
    override fun observeContacts(): Observable<List<PhonebookContact>> {
        return fetchContacts()
            .flatMap { hiyaInMemoryCache.map { cache -> cache.phonebookContacts } }
            .distinctUntilChanged()
    }
}
