/*
 * Wire protobuf message naming a missing document by its guid string at tag 1; equality and
 * hashing use only guid.
 */
package briletro.rpc.errors;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DocumentNotFound extends Message {

    public static final String DEFAULT_GUID = "";

    private static final long serialVersionUID = 0L;

    /**
     * Tag 1 fixes where guid sits in the encoding; changing it breaks compatibility with existing
     * encoded messages.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String guid;

    public DocumentNotFound(String str) {
        this.guid = str;
    }

    /**
     * Assigns guid, then calls setBuilder so the Message base can take the builder's own state.
     */
    private DocumentNotFound(Builder builder) {
        this(builder.guid);
        setBuilder(builder);
    }

    @Override // com.squareup.wire.Message
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DocumentNotFound)) {
            return false;
        }
        // Compared with the null-safe Message.equals, so two null guids count as equal.
        return equals(this.guid, ((DocumentNotFound) obj).guid);
    }

    @Override // com.squareup.wire.Message
    public final int hashCode() {
        // The inherited hashCode field caches the result, 0 meaning not yet computed; a null guid
        // yields 0 and is recomputed each time.
        int i = this.hashCode;
        if (i == 0) {
            String str = this.guid;
            i = str != null ? str.hashCode() : 0;
            this.hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<DocumentNotFound> {
        public String guid;

        public Builder() {
        }

        public Builder(DocumentNotFound o) {
            // super(o) runs first; a null o leaves guid unset.
            super(o);
            if (o == null) {
                return;
            }
            this.guid = o.guid;
        }

        public final Builder guid(String str) {
            this.guid = str;
            return this;
        }

        @Override
        public final DocumentNotFound build() {
            return new DocumentNotFound(this);
        }
    }
}
