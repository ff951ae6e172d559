package tokenstatus;

import rx.internal.util.ScalarSynchronousSingle;

public interface ErrorFactory {
    /**
     * Builds an error value from a numeric code and a message.
     */
    ScalarSynchronousSingle createError(int code, String message);
}
