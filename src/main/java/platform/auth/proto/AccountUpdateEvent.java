/*
 * Wire protobuf message for an account update event, with the same four fields as the creation
 * event: account, transaction id, IP address and publish time. The nested Builder collects values
 * and build routes them through the private constructor; the public constructor assigns them
 * directly. Instances are immutable, compare all four fields null-safely in equals, and cache
 * their hash in the Message base.
 */
package platform.auth.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import platform.auth.types.Account;

public final class AccountUpdateEvent extends Message {

    /**
     * Declared defaults for the optional fields. The constructors never apply them, so an unset
     * field is null rather than "" or 0.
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
     * The unsigned 64-bit value is kept in a signed Long, so anything above Long.MAX_VALUE appears
     * negative.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long published_at;

    private AccountUpdateEvent(AccountUpdateEvent.Builder builder) {
        this(builder.account, builder.xactid, builder.ip_address, builder.published_at);
        // Passes the builder to the Message base for any state it keeps beyond the four fields;
        // building through the public constructor skips this.
        setBuilder(builder);
    }

    public AccountUpdateEvent(final Account account, final String xactid,
                              final String ip_address, final Long published_at) {
        this.account = account;
        this.xactid = xactid;
        this.ip_address = ip_address;
        this.published_at = published_at;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AccountUpdateEvent)) {
            return false;
        }
        AccountUpdateEvent o = (AccountUpdateEvent) other;
        // Each pair goes through the base class's null-safe equals helper, so matching nulls are
        // equal.
        return equals(this.account, o.account) && equals(this.xactid, o.xactid) && equals(this.ip_address, o.ip_address) && equals(this.published_at, o.published_at);
    }

    public int hashCode() {
        // Zero in the inherited hashCode field means not yet computed, so a real hash of 0 is
        // rebuilt on each call. Fields are combined by multiplying by 37, with null adding 0.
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

    public static final class Builder extends com.squareup.wire.Message.Builder<AccountUpdateEvent> {

        public Account account;
        public String xactid;
        public String ip_address;
        public Long published_at;

        public Builder() {
        }

        public Builder(final AccountUpdateEvent message) {
            super(message);
            // With a null message the builder starts empty, exactly like the no-argument one.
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
        public AccountUpdateEvent build() {
            // No required-field check runs here, because no field of this message is marked
            // REQUIRED.
            return new AccountUpdateEvent(this);
        }

    }
}
