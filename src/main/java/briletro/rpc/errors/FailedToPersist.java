/*
 * Field-less Wire message in which any two instances are equal.
 */
package briletro.rpc.errors;

import com.squareup.wire.Message;

public final class FailedToPersist extends Message {

    private static final long serialVersionUID = 0L;

    public FailedToPersist() {
    }

    private FailedToPersist(Builder builder) {
        setBuilder(builder);
    }

    @Override // com.squareup.wire.Message
    public final boolean equals(Object obj) {
        // With no fields, type alone decides equality; null fails the instanceof test.
        return obj instanceof FailedToPersist;
    }

    @Override // com.squareup.wire.Message
    public final int hashCode() {
        // Constant 0 stays consistent with equals, since all instances compare equal.
        return 0;
    }

    public static final class Builder extends Message.Builder<FailedToPersist> {
        public Builder() {
        }

        public Builder(FailedToPersist o) {
            super(o);
        }

        @Override
        public final FailedToPersist build() {
            return new FailedToPersist(this);
        }
    }
}
