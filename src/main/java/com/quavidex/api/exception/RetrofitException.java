/*
 * Base I/O exception for API calls, so it is checked. ErrorKind names five categories: network,
 * offline, HTTP, unexpected and retired.
 */
package com.quavidex.api.exception;

import java.io.IOException;

public class RetrofitException extends IOException {
    public enum ErrorKind {
        NETWORK,

        OFFLINE,

        HTTP,

        UNEXPECTED,

        RETIRED
    }

    public RetrofitException(String s_, Throwable throwable_) {
        super(s_, throwable_);
    }
}
