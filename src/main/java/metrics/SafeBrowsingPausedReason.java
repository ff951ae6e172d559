/*
 * Holds a Wire protobuf message with three fields: the pause reason as an enum, a count and a
 * repeated list of durations. The public constructor and the Builder both end in the same field
 * assignments, and the builder path also passes its state to Message. equals compares all three
 * fields, and hashCode caches its result in Message's hashCode field.
 */
package metrics;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * Why safe browsing was paused, how often, and for how long each time (in seconds): the record
 * that the pause store keeps per reason and reports.
 */
public final class SafeBrowsingPausedReason extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * Values for fields left unset: the reason whose value is 0, a count of zero and no durations.
     */
    public static final TordaNoReasonType DEFAULT_REASON_TYPE = TordaNoReasonType.SB_PAUSED_UNKNOWN_REASON;
    public static final Integer DEFAULT_COUNT = 0;
    public static final List<Long> DEFAULT_PAUSED_DURATIONS_SECONDS = Collections.emptyList();

    /**
     * Tag numbers are what the wire encoding carries, so changing one makes earlier encoded
     * records decode into the wrong field or into none.
     */
    @ProtoField(tag = 1, type = ENUM)
    public final TordaNoReasonType reason_type;

    @ProtoField(tag = 2, type = INT32)
    public final Integer count;

    @ProtoField(tag = 3, type = INT64, label = REPEATED)
    public final List<Long> paused_durations_seconds;

    public SafeBrowsingPausedReason(TordaNoReasonType reason_type, Integer count, List<Long> paused_durations_seconds) {
        this.reason_type = reason_type;
        this.count = count;
        this.paused_durations_seconds = Message.immutableCopyOf(paused_durations_seconds);
    }

    private SafeBrowsingPausedReason(Builder builder) {
        this(builder.reason_type, builder.count, builder.paused_durations_seconds);
        // setBuilder carries the builder's unknown fields into the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SafeBrowsingPausedReason)) return false;
        SafeBrowsingPausedReason other = (SafeBrowsingPausedReason) o;
        // Message's two-argument equals compares nulls without failing, so two records with every
        // field null are equal.
        return equals(reason_type, other.reason_type)
                && equals(count, other.count)
                && equals(paused_durations_seconds, other.paused_durations_seconds);
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash is not yet computed. For example, with every field null the
        // steps give 0, then 0*37+0 = 0, then 0*37+1 = 1, and 1 is cached.
        int result = hashCode;
        if (result == 0) {
            result = reason_type != null ? reason_type.hashCode() : 0;
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (paused_durations_seconds != null ? paused_durations_seconds.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * The fields are public and set directly, and build turns the current values into a new
     * message.
     */
    public static final class Builder extends Message.Builder<SafeBrowsingPausedReason> {
        public TordaNoReasonType reason_type;
        public Integer count;
        public List<Long> paused_durations_seconds;

        public Builder() {
        }

        public Builder(SafeBrowsingPausedReason message) {
            super(message);
            // A null message leaves every builder field unset.
            if (message == null) return;
            this.reason_type = message.reason_type;
            this.count = message.count;
            this.paused_durations_seconds = Message.copyOf(message.paused_durations_seconds);
        }

        @Override
        public SafeBrowsingPausedReason build() {
            return new SafeBrowsingPausedReason(this);
        }
    }

    /**
     * The reasons safe browsing pauses for: another VPN of the vendor's or another VPN running,
     * strict Private DNS, unusable link properties, no private address found, an HTTP proxy, or
     * none known. The values are chosen; the tree names none.
     */
    public enum TordaNoReasonType implements ProtoEnum {
        /**
         * ProtoEnum values are what the wire carries, so SB_PAUSED_HTTP_PROXY goes out as 6, and 0
         * is the default reason.
         */
        SB_PAUSED_UNKNOWN_REASON(0),
        SB_PAUSED_ANOTHER_LOOKOUT_VPN_RUNNING(1),
        SB_PAUSED_ANOTHER_VPN_RUNNING(2),
        SB_PAUSED_PRIVATE_DNS_STRICT_MODE(3),
        SB_PAUSED_INVALID_LINK_PROPERTIES(4),
        SB_PAUSED_CANNOT_FIND_PRIVATE_IP_ADDRESS(5),
        SB_PAUSED_HTTP_PROXY(6);

        private final int value;

        TordaNoReasonType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }
}
