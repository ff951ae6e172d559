package app.vault.api;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType;

import java.util.EnumSet;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Every method is a suspending call. It returns either its result or the suspension marker, and in
 * the second case it delivers the result later through the continuation.
 */
public interface AlteFenApi {
    Object fetchDocumentTypes(EnumSet enumSet, ContinuationImpl continuationImpl);

    Object getPersonalDocument(SdkDVSecurityPersonalDocumentType sdkDVSecurityPersonalDocumentType, Continuation<? super DocumentResult2> continuation);

    Object getVaultStatus(Continuation<? super DocumentListResult> continuation);

    Object saveDocument(DriverLicenseItem driverLicenseItem, Continuation<? super DocumentResult> continuation);

    Object setPassword(String str, String str2, Continuation continuation);

    Object unlockWithCredentials(String str, String str2, String str3, boolean z, String str4, Continuation continuation);

    Object verifyBiometric(PassportItem passportItem, Continuation<? super DocumentResult> continuation);
}
