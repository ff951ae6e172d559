/*
 * Suspending operations on stored personal documents, addresses and payment cards. Every method
 * takes a Continuation and returns Object, following the Kotlin convention for suspend functions:
 * the result is either returned directly or delivered later through the continuation after a
 * suspension marker is returned. Adds, saves and updates report AddResult or DocumentResult types,
 * lookups report fetch or get results, and deletion reports a DeleteResult.
 */
package identity.data;

import app.vault3.AddResult;
import app.vault3.AddressItem;
import app.vault3.GetResult;

import app.vault.api.DocumentListResult;
import app.vault.api.DocumentResult;
import app.vault.api.DocumentResult2;
import app.vault.api.DriverLicenseItem;
import app.vault.api.PassportItem;

import document.DeleteResult;
import document.FetchResult;

import payment.documents.CreditOrDebitCardItem;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType;

import java.util.EnumSet;

import kotlin.coroutines.Continuation;

public interface DocumentStore {
    Object addAddress(AddressItem item, Continuation<? super AddResult> continuation);

    /**
     * Unlike the other members, this takes a raw EnumSet, so the element type of the requested set
     * is not checked at compile time. The documents of those types come back as a DocumentResult2.
     */
    Object fetchByTypes(EnumSet types, Continuation<Object> continuation);

    /**
     * The five strings and the flag are positional, with no names to tell them apart, so callers
     * must keep the order exactly.
     */
    Object saveAddress(String first, String second, String third, String fourth, boolean flag, String fifth, Continuation<? super AddResult> continuation);

    Object deleteDocument(String id, SdkDVSecurityPersonalDocumentType type, Continuation<? super DeleteResult> continuation);

    Object addDriverLicense(DriverLicenseItem item, Continuation<? super DocumentResult> continuation);

    Object fetchDocument(String id, SdkDVSecurityPersonalDocumentType type, Continuation<? super FetchResult> continuation);

    Object getAddresses(SdkDVSecurityPersonalDocumentType type, Continuation<? super GetResult> continuation);

    /**
     * getCards and loadCards both complete with the payment FetchResult.
     */
    Object getCards(Continuation<? super payment.documents.FetchResult> continuation);

    Object getDocumentSummary(Continuation<? super DocumentListResult> continuation);

    /**
     * The raw Continuation leaves the result type of this call unchecked at compile time, and the
     * same holds for updateDocument.
     */
    Object submitDocumentFields(String first, String second, String third, Continuation continuation);

    Object loadCards(Continuation<? super payment.documents.FetchResult> continuation);

    Object updateDocument(String first, String second, Continuation continuation);

    Object addPassport(PassportItem item, Continuation<? super DocumentResult> continuation);

    Object getDocuments(SdkDVSecurityPersonalDocumentType type, Continuation<? super DocumentResult2> continuation);

    Object saveDocument(String first, String second, String third, String fourth, boolean flag, String fifth, Continuation<? super DocumentResult> continuation);

    Object saveCard(String first, String second, String third, String fourth, Continuation<? super payment.documents.AddResult> continuation);

    /**
     * Takes one string fewer than saveAddress but completes with the same AddResult.
     */
    Object updateAddress(String first, String second, String third, boolean flag, String fourth, Continuation<? super AddResult> continuation);

    Object addCard(CreditOrDebitCardItem item, Continuation<? super payment.documents.AddResult> continuation);
}
