package tokenstatus;

import rx.internal.util.p_2;

public interface ErrorFactory {
    /**
     * Builds an error value from a numeric code and a message.
     */
    p_2 createError(int code, String message);
}
