/*
 * Wire protobuf message pairing a name string at tag 1 with raw bytes at tag 2, built directly or
 * through its Builder; equality and the cached hash both cover the two fields.
 */
package briletro.rpc.errors;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ErrorEnvelope extends Message {

    public static final String DEFAULT_NAME = "";

    private static final long serialVersionUID = 0L;

    /**
     * A zero-length ByteString, kept as the declared default for the error field.
     */
    public static final ByteString DEFAULT_ERROR = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String name;

    /**
     * Tag 2 with BYTES type fixes how error is encoded; changing either breaks decoding of earlier
     * messages.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString error;

    public ErrorEnvelope(String str, ByteString byteString) {
        this.name = str;
        this.error = byteString;
    }

    /**
     * Passes both builder fields to the public constructor, then setBuilder gives the Message base
     * the builder's own state.
     */
    private ErrorEnvelope(Builder builder) {
        this(builder.name, builder.error);
        setBuilder(builder);
    }

    @Override // com.squareup.wire.Message
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ErrorEnvelope)) {
            return false;
        }
        ErrorEnvelope errorEnvelope = (ErrorEnvelope) obj;
        // Both fields must match, each compared null safely.
        return equals(this.name, errorEnvelope.name) && equals(this.error, errorEnvelope.error);
    }

    @Override // com.squareup.wire.Message
    public final int hashCode() {
        // Cached in the inherited hashCode field; 0 means not computed, so a message whose fields
        // are both null is rehashed on each call.
        int i = this.hashCode;
        if (i == 0) {
            String str = this.name;
            int hashCode = str != null ? str.hashCode() : 0;
            ByteString byteString = this.error;
            // Combines the two as name hash times 37 plus error hash; for example, name "a" (hash
            // 97) with a null error gives 97 * 37 = 3589.
            i = (hashCode * 37) + (byteString != null ? byteString.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<ErrorEnvelope> {
        public ByteString error;
        public String name;

        public Builder() {
        }

        public Builder(ErrorEnvelope o) {
            // super(o) runs before the null check; a null o leaves both name and error null.
            super(o);
            if (o == null) {
                return;
            }
            this.name = o.name;
            this.error = o.error;
        }

        public final Builder error(ByteString byteString) {
            this.error = byteString;
            return this;
        }

        public final Builder name(String str) {
            this.name = str;
            return this;
        }

        @Override
        public final ErrorEnvelope build() {
            return new ErrorEnvelope(this);
        }
    }
}
