/*
 * Keeps a list of personal-vault documents changed within the last thirty days, stored as JSON in
 * SharedPreferences and pushed to observers. onDocumentListLoaded runs on a background coroutine.
 * It turns each profile list into PersonalDocumentCache entries, merges them with the stored list,
 * emits the result through documentsSubject and then writes it back. observeDocuments first emits
 * the stored list read at subscription time, then every later merge. The thirty-day cutoff is
 * computed on first use and stays fixed for the lifetime of the instance.
 */
package com.personal.selsabex.data.manager

import android.content.SharedPreferences
import com.google.gson.Gson
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import com.personal.selsabex.data.yourid.PersonalDocumentCache
import identity.data.DocumentListSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.Observable
import rx.subjects.BehaviorSubject
import java.util.Date
import kotlin.coroutines.CoroutineContext

internal class IdentityCacheManagerImpl(
    sharedPreference: SharedPreferences,
) : DocumentListSource {

    private val preferences = sharedPreference

    /**
     * Every launch passes Dispatchers.IO, which replaces this context's single-thread dispatcher
     * for that coroutine. The job and the exception handler from this context still apply.
     */
    private val ioContext : Lazy<CoroutineContext> = lazy(IoContextFactory)
    private val scope by lazy { CoroutineScope(ioContext.value) }
    /**
     * Because the value is lazy, it is computed once, so an instance alive for days keeps
     * comparing against the original cutoff.
     */
    private val thirtyDaysAgo: Lazy<Date> = lazy(ThirtyDaysAgoFactory)
    /**
     * The subject is created with no initial value, so it emits nothing until the first merge.
     * After that it replays the latest merged list to each new subscriber.
     */
    private val documentsSubject: BehaviorSubject<List<PersonalDocumentCache>> = BehaviorSubject.create()

    override fun onDocumentListLoaded(allDocuments: SdkDVSecurityPersonalDocumentList) {
        scope.launch(Dispatchers.IO) {
            // This list is already pruned to the cutoff, so cached entries older than thirty days
            // drop out of the merge here.
            val currentDocuments: List<PersonalDocumentCache> = getCachedAllDocumentsFor30Days()
            val updatedDocuments = mutableListOf<PersonalDocumentCache>()
            // A null or empty list adds nothing. Items with a null mLastModified are dropped by
            // isWithin30Days.
            allDocuments?.bankAccountProfileList?.takeIf { it.isNotEmpty() }?.filter {
                isWithin30Days(it.mLastModified)
            }?.let {
                updatedDocuments.addAll(it.map { item ->
                    PersonalDocumentCache(
                        id = item.mId,
                        guid = item.mMonitoringGuid,
                        type = SdkDVSecurityUserInfoType.BankInfo,
                        updatedDate = item.mLastModified ?: Date()
                    )
                })
            }
            // Every list below follows the same pattern: drop items outside the window, then tag
            // each with a fixed SdkDVSecurityUserInfoType.
            allDocuments?.creditOrDebitCardProfileList?.takeIf { it.isNotEmpty() }?.filter {
                isWithin30Days(it.mLastModified)
            }?.let {
                updatedDocuments.addAll(it.map { item ->
                    PersonalDocumentCache(
                        id = item.mId,
                        guid = item.mMonitoringGuid,
                        type = SdkDVSecurityUserInfoType.CreditCard,
                        updatedDate = item.mLastModified ?: Date()
                    )
                })
            }
            allDocuments?.personalIdentityProfileList?.takeIf { it.isNotEmpty() }?.filter {
                isWithin30Days(it.mLastModified)
            }?.let {
                // Identity entries are built positionally with a display name of first and last
                // name joined by a space. A null mId throws here, which ends this coroutine before
                // anything is emitted or saved.
                updatedDocuments.addAll(it.map { item ->
                    PersonalDocumentCache(
                        item.mId!!,
                        item.mFirstName + " " + item.mLastName,
                        item.mMonitoringGuid,
                        SdkDVSecurityUserInfoType.Unknown,
                        item.mLastModified ?: Date()
                    )
                })
            }
            allDocuments?.addressProfileList?.takeIf { it.isNotEmpty() }?.filter {
                isWithin30Days(it.mLastModified)
            }?.let {
                // Address entries use the label as the name, falling back to the first address
                // line. Like identity entries, they force mId to be non-null.
                updatedDocuments.addAll(it.map { item ->
                    PersonalDocumentCache(
                        item.mId!!,
                        item.mLabel ?: item.mAddressLine1,
                        item.mMonitoringGuid,
                        SdkDVSecurityUserInfoType.Unknown,
                        item.mLastModified ?: Date()
                    )
                })
            }
            allDocuments?.emailAddressProfileList?.takeIf { it.isNotEmpty() }?.filter {
                isWithin30Days(it.mLastModified)
            }?.let {
                updatedDocuments.addAll(it.map { item ->
                    PersonalDocumentCache(
                        id = item.mId,
                        guid = item.mMonitoringGuid,
                        type = SdkDVSecurityUserInfoType.EmailAddress,
                        updatedDate = item.mLastModified ?: Date()
                    )
                })
            }
            allDocuments?.phoneNumberProfileList?.takeIf { it.isNotEmpty() }?.filter {
                isWithin30Days(it.mLastModified)
            }?.let {
                updatedDocuments.addAll(it.map { item ->
                    PersonalDocumentCache(
                        id = item.mId,
                        guid = item.mMonitoringGuid,
                        type = SdkDVSecurityUserInfoType.PhoneNumber,
                        updatedDate = item.mLastModified ?: Date()
                    )
                })
            }
            allDocuments?.passportProfileList?.takeIf { it.isNotEmpty() }?.filter {
                isWithin30Days(it.mLastModified)
            }?.let {
                updatedDocuments.addAll(it.map { item ->
                    PersonalDocumentCache(
                        id = item.mId,
                        guid = item.mMonitoringGuid,
                        type = SdkDVSecurityUserInfoType.PassportInfo,
                        updatedDate = item.mLastModified ?: Date()
                    )
                })
            }
            allDocuments?.medicalIdProfileList?.takeIf { it.isNotEmpty() }?.filter {
                isWithin30Days(it.mLastModified)
            }?.let {
                updatedDocuments.addAll(it.map { item ->
                    PersonalDocumentCache(
                        id = item.mId,
                        guid = item.mMonitoringGuid,
                        type = SdkDVSecurityUserInfoType.MedicalInfo,
                        updatedDate = item.mLastModified ?: Date()
                    )
                })
            }
            allDocuments?.ssnProfileList?.takeIf { it.isNotEmpty() }?.filter {
                isWithin30Days(it.mLastModified)
            }?.let {
                updatedDocuments.addAll(it.map { item ->
                    PersonalDocumentCache(
                        id = item.mId,
                        guid = item.mMonitoringGuid,
                        type = SdkDVSecurityUserInfoType.NationalInfo,
                        updatedDate = item.mLastModified ?: Date()
                    )
                })
            }
            allDocuments?.driverLicenseProfileList?.takeIf { it.isNotEmpty() }?.filter {
                isWithin30Days(it.mLastModified)
            }?.let {
                updatedDocuments.addAll(it.map { item ->
                    PersonalDocumentCache(
                        id = item.mId,
                        guid = item.mMonitoringGuid,
                        type = SdkDVSecurityUserInfoType.DriversLicense,
                        updatedDate = item.mLastModified ?: Date()
                    )
                })
            }
            allDocuments?.webAccountAndPasswordProfiles?.takeIf { it.isNotEmpty() }?.filter {
                // Web accounts carry mLastUpdated instead of mLastModified, so the cutoff check is
                // written inline with the same strict after() rule.
                it.mLastUpdated?.after(thirtyDaysAgo.value) == true
            }?.let {
                updatedDocuments.addAll(it.map { item ->
                    PersonalDocumentCache(
                        id = item.mId,
                        guid = item.mMonitoringGuid,
                        type = SdkDVSecurityUserInfoType.Username,
                        updatedDate = item.mLastUpdated ?: Date()
                    )
                })
            }

            // Merging matches by id only, ignoring type. For each cached entry, the first fresh
            // entry with the same id gives the cached entry its date and is then removed, so only
            // new ids remain in this copy. Example: cached [A(d1), B] and fresh [A(d2), C] produce
            // [C, A(d2), B]. Cached entries missing from the fresh load, such as B, are kept until
            // they age past the cutoff.
            val filteredCurrentDocuments = updatedDocuments.toMutableList()
            currentDocuments.forEach { currentDocument ->
                filteredCurrentDocuments.firstOrNull { it.id == currentDocument.id }?.also {
                    // This mutates the cached object in place rather than replacing it, so the
                    // fresh entry's other fields are discarded.
                    currentDocument.updatedDate = it.updatedDate
                    filteredCurrentDocuments.remove(it)
                }
            }
            // merge the filtered documents with all current documents
            (filteredCurrentDocuments + currentDocuments).also { allCurrentDocs ->
                documentsSubject.onNext(allCurrentDocs)
                // The write is a separate coroutine in the scope, so observers receive the merged
                // list before it is stored. A read right after the emission may still return the
                // previous JSON.
                scope.launch(Dispatchers.IO) {
                    // This key must match the one read in getCachedAllDocumentsFor30Days.
                    preferences.edit()
                        .putString("identity_all_documents", Gson().toJson(allCurrentDocs))
                        .apply()
                }
            }
        }
    }

    /**
     * fromCallable defers the SharedPreferences read until subscription and runs it on the
     * subscribing thread. concat subscribes to the subject only after that first emission. Since
     * the subject never completes, the stream stays open.
     */
    override fun observeDocuments(): Observable<List<PersonalDocumentCache>> {
        val defaultCachedDocuments = Observable.fromCallable { getCachedAllDocumentsFor30Days() }
        return Observable.concat(defaultCachedDocuments, documentsSubject)
    }

    /**
     * A missing or empty string yields an empty list. Malformed JSON makes Gson throw rather than
     * return empty.
     */
    fun getCachedAllDocumentsFor30Days(): List<PersonalDocumentCache> {
        return preferences.getString("identity_all_documents", null)?.takeIf {
            it.isNotEmpty()
        }?.let {
            // The TypeToken subclass keeps the element type at runtime; without it Gson would
            // decode the items as generic maps.
            Gson().fromJson<List<PersonalDocumentCache>>(
                it,
                DocumentCacheTypeToken().type
            ).filter {
                it.updatedDate.after(thirtyDaysAgo.value)
            }
        } ?: emptyList()
    }

    /**
     * The comparison is strict, so a date exactly at the cutoff counts as outside, and null is
     * always outside.
     */
    fun isWithin30Days(date: Date?): Boolean {
        return date != null && date.after(thirtyDaysAgo.value)
    }

}
