package tokenstatus;

import rx.internal.util.ScalarSynchronousSingle;

public interface ErrorFactory {
    /**
     * The snap token for a request: its numeric id and its nonce.
     */
    ScalarSynchronousSingle<String> createError(int code, String message);
}
