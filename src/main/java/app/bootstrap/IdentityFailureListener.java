package app.bootstrap;

import com.mparticle.identity.IdentityHttpResponse;
import com.mparticle.identity.TaskFailureListener;
import reactive.observers.CompletionObserver;

/**
 * A {@link TaskFailureListener} implementation that logs the identity API response and reports the failure
 * to the callback
 */
final class IdentityFailureListener implements TaskFailureListener {

    /**
     * Failures reach this observer as a plain Throwable.
     */
    private final CompletionObserver callback;

    IdentityFailureListener(CompletionObserver callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(IdentityHttpResponse identityResponse) {
        // The error list, HTTP code and context go to the log only.
        BaseIdentity.LOG.info("BaseIdentity Failure errors: {}, code: {}, context: {}",
                identityResponse.getErrors(), identityResponse.getHttpCode(), identityResponse.getContext());
        // The message is the response's toString, so observers get no typed HTTP code.
        callback.onError(new Throwable(identityResponse.toString()));
    }
}
