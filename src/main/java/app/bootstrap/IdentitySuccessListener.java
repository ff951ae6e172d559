package app.bootstrap;

import com.mparticle.identity.IdentityApiResult;
import com.mparticle.identity.TaskSuccessListener;
import reactive.observers.CompletionObserver;

/**
 * A {@link TaskSuccessListener} implementation that logs the identity API response and completes the callback
 */
final class IdentitySuccessListener implements TaskSuccessListener {

    private final CompletionObserver callback;

    IdentitySuccessListener(CompletionObserver callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(IdentityApiResult identityApiResult) {
        BaseIdentity.LOG.info("BaseIdentity Success: {}", identityApiResult.toString());
        // Completion carries no result. The full identity result appears only in the log line
        // above.
        callback.onCompleted();
    }
}
