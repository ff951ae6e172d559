package app.network.result;

import app.callbacks4.SnapAccessTokenRequestParams;

import rx.p_2;

public interface ResultSource {
    /**
     * Supplies token request params wrapped in p_2.
     */
    p_2<SnapAccessTokenRequestParams> fetch();
}
