/*
 * Vault operations in the Java form of Kotlin suspend functions: each method ends with a
 * Continuation whose type argument names the result, and each returns Object.
 */
package app.vault.api;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType;

import java.util.EnumSet;

import kotlin.coroutines.Continuation;

public interface AlteFenApi {
    /**
     * Takes a raw EnumSet and a Continuation<Object>, so neither its element type nor its result
     * type is fixed by this signature.
     */
    Object fetchDocumentTypes(EnumSet enumSet, Continuation<Object> continuation);

    Object getPersonalDocument(SdkDVSecurityPersonalDocumentType sdkDVSecurityPersonalDocumentType, Continuation<? super DocumentResult2> continuation);

    Object getVaultStatus(Continuation<? super DocumentListResult> continuation);

    Object saveDocument(DriverLicenseItem driverLicenseItem, Continuation<? super DocumentResult> continuation);

    Object setPassword(String str, String str2, Continuation<? super DocumentResult> continuation);

    Object unlockWithCredentials(String str, String str2, String str3, boolean z, String str4, Continuation<? super DocumentResult> continuation);

    Object verifyBiometric(PassportItem passportItem, Continuation<? super DocumentResult> continuation);
}
