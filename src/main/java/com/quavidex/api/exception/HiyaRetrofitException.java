/*
 * Checked I/O exception whose fromResponse helper turns a Retrofit response into an exception that
 * states the HTTP status.
 */
package com.quavidex.api.exception;

import com.quavidex.api.data.LibApiConstants;

import retrofit2.Response;

public class HiyaRetrofitException extends RetrofitException {
    public static final int DEFAULT_CODE = 0;

    public HiyaRetrofitException(String s_, Throwable throwable_) {
        super(s_, throwable_);
        LibApiConstants.GENERIC_ACTIONS genericAction = LibApiConstants.GENERIC_ACTIONS.UNDEFINED;
    }

    public static HiyaRetrofitException fromResponse(final String message, final Response response) {
        HiyaRetrofitException result;
        String              detailedMessage;

        // The caller's text, four spaces, the status code, one space and the status message are
        // joined, so "Login failed", 401 and "Unauthorized" give "Login failed    401
        // Unauthorized". A null response throws NullPointerException here.
        detailedMessage = message + "    " + response.code() + " " + response.message();

        RetrofitException.ErrorKind kind = RetrofitException.ErrorKind.NETWORK;
        // The exception is created with no cause.
        result = new HiyaRetrofitException(detailedMessage, null);

        return result;
    }
}
