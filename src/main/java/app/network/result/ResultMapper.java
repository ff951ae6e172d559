package app.network.result;

import app.callbacks4.SnapAccessTokenRequestParams;

import rx.internal.util.ScalarSynchronousSingle;

public interface ResultMapper {
    /**
     * Maps a successful token-params result to a ScalarSynchronousSingle value.
     */
    ScalarSynchronousSingle map(SnapAccessTokenRequestParams success);
}
