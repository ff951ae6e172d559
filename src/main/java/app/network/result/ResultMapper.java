package app.network.result;

import app.callbacks4.SnapAccessTokenRequestParams;

import rx.internal.util.p_2;

public interface ResultMapper {
    /**
     * Maps a successful token-params result to a p_2 value.
     */
    p_2 map(SnapAccessTokenRequestParams success);
}
