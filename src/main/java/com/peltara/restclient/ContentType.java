/*
 * Pairs a MIME type string with a flag saying whether its payload is binary, and offers shared
 * instances for the types the client knows, three of them marked binary and gathered into a fixed
 * list. Two instances are equal only when both the string and the flag match, and hashCode mixes
 * the same two fields so equal instances hash alike.
 */
package com.peltara.restclient;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * ContentType which notes whether or not thats a binary type or not.
 *
 */
public class ContentType {
    /**
     * Content header key.
     */
    public static final String CONTENT_TYPE = "Content-Type";

    public static final ContentType LOOKOUT_POLICY =
            new ContentType("application/vnd.lookout.policy", true);

    public static final ContentType OCTET_STREAM =
            new ContentType("application/octet-stream", true);

    public static final ContentType PROTOBUF =
            new ContentType("application/x-protobuf", true);

    public static final ContentType JSON = new ContentType("application/json", false);

    public static final ContentType URL_ENCODED =
            new ContentType("application/x-www-form-urlencoded", false);

    /**
     * Read-only list filled once in the static block below; add() on it throws
     * UnsupportedOperationException, so a new binary type has to be added inside the block before
     * the list is wrapped.
     */
    public static final List<ContentType> KNOWN_BINARY_CONTENT_TYPES;

    static {
        final List<ContentType> binary = new LinkedList<>();
        binary.add(LOOKOUT_POLICY);
        binary.add(OCTET_STREAM);
        binary.add(PROTOBUF);
        KNOWN_BINARY_CONTENT_TYPES = Collections.unmodifiableList(binary);
    }

    protected final String mContentType;
    protected final boolean mIsBinary;

    /**
     * @param contentType the MIME type.
     * @param isBinary True if the content type is for binary data.
     */
    public ContentType(String contentType, boolean isBinary) {
        mContentType = contentType;
        mIsBinary = isBinary;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the exact class rather than using instanceof, so an instance of a subclass
        // never equals a plain ContentType even with the same fields; a null mContentType makes
        // the string comparison throw NullPointerException.
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ContentType that = (ContentType) o;

        if (mIsBinary != that.mIsBinary)
            return false;
        if (!mContentType.equals(that.mContentType))
            return false;

        return true;
    }

    public String getContentType() {
        return mContentType;
    }

    @Override
    public int hashCode() {
        int result = mContentType.hashCode();
        // Example: a binary type with string hash h gives 31*h + 1, while the same string as text
        // gives 31*h, so the flag changes the hash.
        result = 31 * result + (mIsBinary ? 1 : 0);
        return result;
    }

    public boolean isBinary() {
        return mIsBinary;
    }

    @Override
    public String toString() {
        return "ContentType{" +
            "mContentType='" + mContentType + '\'' +
            ", mIsBinary=" + mIsBinary +
            '}';
    }
}
