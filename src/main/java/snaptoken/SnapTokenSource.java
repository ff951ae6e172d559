package snaptoken;

import rx.Completable;

/**
 * Asks the server for the snap signing key (the key itself comes back by push); SnapTokenFetcher
 * implements it.
 */
public interface SnapTokenSource {
    Completable fetchToken();
}
