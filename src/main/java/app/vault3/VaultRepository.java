/*
 * Declares vault operations that take a Kotlin Continuation as their last parameter and return
 * Object, so each result comes back through the continuation. Document details come back as a
 * GetResult. Document fetch, authentication and session creation come back as an AddResult.
 */
package app.vault3;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType;

import kotlin.coroutines.Continuation;

public interface VaultRepository {
    Object getDocumentDetails(SdkDVSecurityPersonalDocumentType type, Continuation<? super GetResult> continuation);

    Object fetchDocument(AddressItem address, Continuation<? super AddResult> continuation);

    /**
     * revokeToken takes a raw Continuation, so this interface does not fix its result type.
     */
    Object revokeToken(
        String authToken,
        String deviceId,
        String expDate,
        Continuation continuation
    );

    Object authenticate(
        String userId,
        String tenant,
        boolean precise,
        String serial,
        Continuation<? super AddResult> continuation
    );

    Object createSession(
        String authToken,
        String userId,
        String serial,
        String tenant,
        boolean precise,
        String cookie,
        Continuation<? super AddResult> continuation
    );
}
