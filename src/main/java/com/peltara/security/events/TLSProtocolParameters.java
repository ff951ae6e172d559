/*
 * Carries a TLS protocol version string and cipher suite name as a Wire message with two string
 * fields, both labelled REQUIRED. The Builder collects the values, and its build step checks the
 * required fields before the private constructor copies them in. The public constructor skips that
 * check and accepts nulls. equals compares both strings, and hashCode caches its result in the
 * base class field.
 */
package com.peltara.security.events;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * TLS protocol parameters
 */
@SuppressWarnings("UnusedDeclaration")
public final class TLSProtocolParameters extends Message {
    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_VERSION = "";
    public static final String DEFAULT_CIPHER_SUITE = "";

    /**
     * The version string of the protocol
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String version;

    /**
     * The name of the cipher suite
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String cipher_suite;

    public TLSProtocolParameters(String version, String cipher_suite) {
        this.version = version;
        this.cipher_suite = cipher_suite;
    }

    private TLSProtocolParameters(Builder builder) {
        this(builder.version, builder.cipher_suite);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TLSProtocolParameters)) return false;
        TLSProtocolParameters o2 = (TLSProtocolParameters) o;
        return equals(version, o2.version)
            && equals(cipher_suite, o2.cipher_suite);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With both strings null the result is 0 * 37 + 0 = 0. That is the same as the
            // empty-cache marker, so in that case the hash is recomputed on every call.
            result = version != null ? version.hashCode() : 0;
            result = result * 37 + (cipher_suite != null ? cipher_suite.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TLSProtocolParameters> {

        public String version;

        public String cipher_suite;

        public Builder() {
        }

        /**
         * Starts from an existing message so a caller can change one field and rebuild. A null
         * message leaves both fields unset.
         */
        public Builder(TLSProtocolParameters message) {
            super(message);
            if (message == null) return;
            this.version = message.version;
            this.cipher_suite = message.cipher_suite;
        }

        /**
         * The version string of the protocol
         */
        public Builder version(String version) {
            this.version = version;
            return this;
        }

        /**
         * The name of the cipher suite
         */
        public Builder cipher_suite(String cipher_suite) {
            this.cipher_suite = cipher_suite;
            return this;
        }

        @Override
        public TLSProtocolParameters build() {
            // Runs before construction, so a builder with version or cipher_suite unset fails here
            // instead of producing a message that lacks a REQUIRED field.
            checkRequiredFields();
            return new TLSProtocolParameters(this);
        }
    }

}
