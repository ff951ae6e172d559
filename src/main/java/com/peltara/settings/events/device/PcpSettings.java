/*
 * Wire protobuf message with four optional boolean fields at tags 1 to 4, each null when unset.
 * Instances come from the public constructor or from Builder, whose public fields build() passes
 * to that constructor. equals compares the four fields null-safely, and hashCode folds them
 * together and caches the result in the slot Message provides.
 */
package com.peltara.settings.events.device;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;

/**
 * The safe-browsing (PCP) part of a device settings update: whether PCP is on, whether the user
 * turned safe browsing on, and the two filtering flags that the device reports as off.
 */
public final class PcpSettings extends Message {
    private static final long serialVersionUID = 0L;

    /**
     * All four defaults are false, so a consumer that falls back to these constants reads an unset
     * flag as false. equals still tells null and false apart.
     */
    public static final Boolean DEFAULT_ENABLED = false;
    public static final Boolean DEFAULT_SAFE_BROWSING_ENABLED = false;
    public static final Boolean DEFAULT_CONTENT_FILTERING_ENABLED = false;
    public static final Boolean DEFAULT_AD_BLOCKING_ENABLED = false;

    @ProtoField(tag = 1, type = BOOL)
    public final Boolean enabled;

    @ProtoField(tag = 2, type = BOOL)
    public final Boolean safe_browsing_enabled;

    @ProtoField(tag = 3, type = BOOL)
    public final Boolean content_filtering_enabled;

    @ProtoField(tag = 4, type = BOOL)
    public final Boolean ad_blocking_enabled;

    public PcpSettings(Boolean enabled, Boolean safe_browsing_enabled, Boolean content_filtering_enabled,
            Boolean ad_blocking_enabled) {
        this.enabled = enabled;
        this.safe_browsing_enabled = safe_browsing_enabled;
        this.content_filtering_enabled = content_filtering_enabled;
        this.ad_blocking_enabled = ad_blocking_enabled;
    }

    private PcpSettings(Builder builder) {
        this(builder.enabled, builder.safe_browsing_enabled, builder.content_filtering_enabled,
                builder.ad_blocking_enabled);
        // setBuilder hands the builder's extra Wire state, such as unknown fields, on to the new
        // message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // This shortcut for the same instance runs before the field-by-field comparison.
        if (o == this) return true;
        if (!(o instanceof PcpSettings)) return false;
        PcpSettings other = (PcpSettings) o;
        return equals(enabled, other.enabled)
                && equals(safe_browsing_enabled, other.safe_browsing_enabled)
                && equals(content_filtering_enabled, other.content_filtering_enabled)
                && equals(ad_blocking_enabled, other.ad_blocking_enabled);
    }

    @Override
    public int hashCode() {
        // hashCode is the field inherited from Message, where 0 means not yet computed. Example:
        // enabled=true with the rest null gives 1231, then 45547, then 1685239, then 62353843,
        // which is stored. All four null gives 0, which is never cached and so is recomputed on
        // each call, always 0.
        int result = hashCode;
        if (result == 0) {
            result = enabled != null ? enabled.hashCode() : 0;
            result = result * 37 + (safe_browsing_enabled != null ? safe_browsing_enabled.hashCode() : 0);
            result = result * 37 + (content_filtering_enabled != null ? content_filtering_enabled.hashCode() : 0);
            result = result * 37 + (ad_blocking_enabled != null ? ad_blocking_enabled.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * This Builder has no setter methods, so callers assign its public fields directly and then
     * call build().
     */
    public static final class Builder extends Message.Builder<PcpSettings> {
        public Boolean enabled;
        public Boolean safe_browsing_enabled;
        public Boolean content_filtering_enabled;
        public Boolean ad_blocking_enabled;

        public Builder() {
        }

        public Builder(PcpSettings message) {
            super(message);
            // A null message leaves an empty builder with every field null.
            if (message == null) return;
            this.enabled = message.enabled;
            this.safe_browsing_enabled = message.safe_browsing_enabled;
            this.content_filtering_enabled = message.content_filtering_enabled;
            this.ad_blocking_enabled = message.ad_blocking_enabled;
        }

        @Override
        public PcpSettings build() {
            return new PcpSettings(this);
        }
    }
}
