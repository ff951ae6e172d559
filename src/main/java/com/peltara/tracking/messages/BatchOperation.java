/*
 * Wire protobuf message with a string guid (tag 1) and a uint32 total_count (tag 2). It is built
 * either directly through the public constructor or through its Builder.
 */
package com.peltara.tracking.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BatchOperation extends com.squareup.wire.Message {

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are declared but not applied by the constructors, so a field left unset stays
     * null.
     */
    public static final String DEFAULT_GUID = "";
    public static final Integer DEFAULT_TOTAL_COUNT = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String guid;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer total_count;

    private BatchOperation(BatchOperation.Builder builder) {
        // The fields are assigned first, and then the builder is handed to the Wire base class
        // with setBuilder.
        this(builder.guid, builder.total_count);
        setBuilder(builder);
    }

    public BatchOperation(String guid, Integer total_count) {
        this.guid = guid;
        this.total_count = total_count;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BatchOperation)) return false;
        BatchOperation o = (BatchOperation) other;
        // Uses the base class's equals helper field by field, so two messages with matching null
        // fields compare equal.
        return equals(guid, o.guid)
                && equals(total_count, o.total_count);
    }

    @Override
    public int hashCode() {
        // Caches the result in the inherited hashCode field, with 0 meaning "not computed". For
        // example, guid "" and total_count 0 give 0 * 37 + 0 = 0, so that message recomputes its
        // hash on every call.
        int result = hashCode;
        if (result == 0) {
            result = guid != null ? guid.hashCode() : 0;
            result = result * 37 + (total_count != null ? total_count.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BatchOperation> {

        public String guid;
        public Integer total_count;

        public Builder() {
            super();
        }

        public Builder(BatchOperation message) {
            super(message);
            // A null source message leaves both builder fields null rather than throwing.
            if (message == null) return;
            this.guid = message.guid;
            this.total_count = message.total_count;
        }

        public BatchOperation.Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public BatchOperation.Builder total_count(Integer total_count) {
            this.total_count = total_count;
            return this;
        }

        @Override
        public BatchOperation build() {
            // The Builder does not check its fields, so a null field is carried into the message
            // unchanged.
            return new BatchOperation(this);
        }
    }
}
