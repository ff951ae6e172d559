package app.network.result;

import app.callbacks4.SnapAccessTokenRequestParams;

import rx.Single;

public interface ResultSource {
    /**
     * Supplies token request params wrapped in Single.
     */
    Single<SnapAccessTokenRequestParams> fetch();
}
