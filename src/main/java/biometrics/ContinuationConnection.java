package biometrics;

import kotlin.coroutines.Continuation;

/**
 * Holds the authentication handler and the continuation that is to receive an AuthResult.
 */
public final class ContinuationConnection extends BiometricAuthCallback {
    public final BiometricAuthenticationHandler service;
    public final Continuation<AuthResult> resumption;

    public ContinuationConnection(Continuation<AuthResult> resumption, BiometricAuthenticationHandler service) {
        this.service = service;
        this.resumption = resumption;
    }
}
