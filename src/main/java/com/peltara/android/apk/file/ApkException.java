package com.peltara.android.apk.file;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * An APK whose content cannot be read as an APK, such as its signatures.
 */
public final class ApkException extends UncheckedIOException {
    public ApkException(String message, IOException cause) {
        super(message, cause);
    }
}
