package biometrics;

import kotlin.coroutines.Continuation;

/**
 * Holds the DetailPageCategory and the continuation that is to receive an AuthResult.
 */
public final class ContinuationConnection extends BiometricAuthCallback {
    public final DetailPageCategory this$0;
    public final Continuation<AuthResult> $resumption;

    public ContinuationConnection(DetailPageCategory detailPageCategory, oq0.a_2 safeContinuation) {
        this.this$0 = detailPageCategory;
        this.$resumption = safeContinuation;
    }
}
