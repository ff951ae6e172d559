/*
 * Wire protobuf message for an account creation event: the account, a transaction id, an IP
 * address and a publish time. Instances are immutable. The nested Builder gathers fields one at a
 * time, and build sends them through the private constructor, while the public constructor sets
 * them directly. equals compares all four fields null-safely, and hashCode caches its result in
 * the Message base.
 */
package platform.auth.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import platform.auth.types.Account;

public final class AccountCreationEvent extends Message {

    /**
     * Protobuf defaults for the optional fields. Neither constructor applies them, so a field left
     * unset stays null rather than taking these values.
     */
    public static final String DEFAULT_IP_ADDRESS = "";
    public static final String DEFAULT_XACTID = "";
    public static final Long DEFAULT_PUBLISHED_AT = 0L;
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final Account account;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String xactid;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String ip_address;
    /**
     * UINT64 is held in a signed Long, so values above Long.MAX_VALUE read back as negative.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long published_at;

    private AccountCreationEvent(AccountCreationEvent.Builder builder) {
        this(builder.account, builder.xactid, builder.ip_address, builder.published_at);
        // Hands the builder to the Message base so it can take state the builder holds beyond
        // these four fields; the public constructor skips this step.
        setBuilder(builder);
    }

    public AccountCreationEvent(final Account account, final String xactid, final String ip_address,
                                final Long published_at) {
        this.account = account;
        this.xactid = xactid;
        this.ip_address = ip_address;
        this.published_at = published_at;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AccountCreationEvent)) {
            return false;
        }
        AccountCreationEvent o = (AccountCreationEvent) other;
        // The base class's two-argument equals helper is null-safe, so two null fields count as
        // equal.
        return equals(this.account, o.account) && equals(this.xactid, o.xactid) && equals(this.ip_address, o.ip_address) && equals(this.published_at, o.published_at);
    }

    public int hashCode() {
        // The inherited hashCode field is 0 until it is computed, so 0 means not yet cached. A
        // combined value that is itself 0 is recomputed on every call. Each field is folded in by
        // multiplying by 37, and null fields add 0.
        int result = hashCode;
        if (result == 0) {
            result = this.account != null ? this.account.hashCode() : 0;
            result = result * 37 + (this.xactid != null ? this.xactid.hashCode() : 0);
            result = result * 37 + (this.ip_address != null ? this.ip_address.hashCode() : 0);
            result = result * 37 + (this.published_at != null ? this.published_at.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<AccountCreationEvent> {

        public Account account;
        public String xactid;
        public String ip_address;
        public Long published_at;

        public Builder() {
        }

        public Builder(AccountCreationEvent message) {
            super(message);
            // A null message leaves every field null, the same as the no-argument builder.
            if (message == null) {
                return;
            }
            this.account = message.account;
            this.xactid = message.xactid;
            this.ip_address = message.ip_address;
            this.published_at = message.published_at;
        }

        public Builder account(final Account account) {
            this.account = account;
            return this;
        }

        public Builder xactid(final String xactid) {
            this.xactid = xactid;
            return this;
        }

        public Builder ip_address(final String ip_address) {
            this.ip_address = ip_address;
            return this;
        }

        public Builder published_at(final Long published_at) {
            this.published_at = published_at;
            return this;
        }

        @Override
        public AccountCreationEvent build() {
            // Makes no required-field check, since none of the four fields is marked REQUIRED.
            return new AccountCreationEvent(this);
        }
    }

}
