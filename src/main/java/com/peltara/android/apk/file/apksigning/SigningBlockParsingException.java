package com.peltara.android.apk.file.apksigning;

/**
 * Thrown when an APK signing block, or a block inside it, cannot be read: lengths out of range,
 * missing bytes, certificates that do not parse.
 */
public class SigningBlockParsingException extends Exception {

    public SigningBlockParsingException(String message) {
        super(message);
    }
}
