/*
 * Wire protobuf message describing a rejected parameter by one reason string at tag 1; equality
 * and hashing depend only on reason.
 */
package briletro.rpc.errors;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class InvalidParameter extends Message {

    public static final String DEFAULT_REASON = "";

    private static final long serialVersionUID = 0L;

    /**
     * Tag 1 places reason in the encoded form; renumbering it breaks reading messages encoded
     * earlier.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String reason;

    public InvalidParameter(String str) {
        this.reason = str;
    }

    /**
     * Builds through the public constructor, then calls setBuilder so the Message base can take
     * the builder's own state.
     */
    private InvalidParameter(Builder builder) {
        this(builder.reason);
        setBuilder(builder);
    }

    @Override // com.squareup.wire.Message
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InvalidParameter)) {
            return false;
        }
        // Null-safe comparison via Message.equals; null matches only null.
        return equals(this.reason, ((InvalidParameter) obj).reason);
    }

    @Override // com.squareup.wire.Message
    public final int hashCode() {
        // The hash is stored in the inherited hashCode field after the first call; because 0 marks
        // not computed, a null reason is rehashed each time.
        int i = this.hashCode;
        if (i == 0) {
            String str = this.reason;
            i = str != null ? str.hashCode() : 0;
            this.hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<InvalidParameter> {
        public String reason;

        public Builder() {
        }

        public Builder(InvalidParameter o) {
            // Copies reason from o once super(o) has run; a null o gives an empty builder.
            super(o);
            if (o == null) {
                return;
            }
            this.reason = o.reason;
        }

        public final Builder reason(String str) {
            this.reason = str;
            return this;
        }

        @Override
        public final InvalidParameter build() {
            return new InvalidParameter(this);
        }
    }
}
