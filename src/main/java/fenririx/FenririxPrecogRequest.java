/*
 * Wire protobuf message that pairs a precog_id string with a repeated list of PolicyChange
 * messages. Builder setters collect the values, and build() sends them through the private
 * constructor into the public one. The public constructor passes the list through immutableCopyOf,
 * and the builder is then registered via setBuilder. equals and the cached hashCode cover both
 * fields.
 */
package fenririx;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import policy.PolicyChange;

public final class FenririxPrecogRequest extends Message {
    public static final List<PolicyChange> DEFAULT_POLICY_CHANGES = Collections.emptyList();
    public static final String DEFAULT_PRECOG_ID = "";
    private static final long serialVersionUID = 0;
    @ProtoField(label = Label.REPEATED, messageType = PolicyChange.class, tag = 2)
    public final List<PolicyChange> policy_changes;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String precog_id;

    public static final class Builder extends com.squareup.wire.Message.Builder<FenririxPrecogRequest> {
        public List<PolicyChange> policy_changes;
        public String precog_id;

        public Builder() {
        }

        public Builder(FenririxPrecogRequest message) {
            super(message);
            if (message != null) {
                this.precog_id = message.precog_id;
                this.policy_changes = copyOf(message.policy_changes);
            }
        }

        @Override
        public FenririxPrecogRequest build() {
            return new FenririxPrecogRequest(this);
        }

        public Builder precog_id(String precog_id) {
            this.precog_id = precog_id;
            return this;
        }

        public Builder policy_changes(List<PolicyChange> policy_changes) {
            // checkForNulls rejects a list that holds null elements before the list is stored on
            // the builder.
            this.policy_changes = Message.Builder.checkForNulls(policy_changes);
            return this;
        }
    }

    public FenririxPrecogRequest(String precog_id, List<PolicyChange> policy_changes) {
        this.precog_id = precog_id;
        this.policy_changes = immutableCopyOf(policy_changes);
    }

    private FenririxPrecogRequest(Builder builder) {
        this(builder.precog_id, builder.policy_changes);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FenririxPrecogRequest)) {
            return false;
        }
        FenririxPrecogRequest o = (FenririxPrecogRequest) other;
        // Compares both fields through Message's equals helper. Two lists count as equal when they
        // hold equal elements in the same order.
        if (equals(this.precog_id, o.precog_id) && equals(this.policy_changes, o.policy_changes)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // i starts at 1, so a null list contributes 1. An empty list also contributes 1, because
        // List.hashCode of an empty list is 1.
        int i = 1;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int hashCode = (this.precog_id != null ? this.precog_id.hashCode() : 0) * 37;
        if (this.policy_changes != null) {
            i = this.policy_changes.hashCode();
        }
        // Example: a null precog_id with an empty list gives 0*37+1 = 1, and an id hashing to 5
        // gives 5*37+1 = 186. Neither result is 0, so both stay cached.
        result = hashCode + i;
        this.hashCode = result;
        return result;
    }
}
