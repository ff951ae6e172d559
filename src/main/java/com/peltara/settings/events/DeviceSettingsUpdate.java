/*
 * Describes one device settings update as a Wire message: a timestamp and a trace id under tags
 * 1000 and 1001, plus six settings payloads under tags 1 to 6, all labelled ONE_OF. The Builder
 * keeps that group down to a single payload, because each payload setter stores its value and
 * nulls the other five, so the last setter called wins. The public constructor does no such check
 * and accepts several payloads at once. build runs no required-field check before the private
 * constructor copies all eight builder fields. equals and hashCode cover all eight fields in
 * declaration order.
 */
package com.peltara.settings.events;

import com.peltara.settings.events.device.MissingDeviceSettings;
import com.peltara.settings.events.device.PcpSettings;
import com.peltara.settings.events.device.SecurityScanSettings;
import com.peltara.settings.events.device.SystemAdvisorSettings;
import com.peltara.settings.events.shared.LanguageSettings;
import com.peltara.settings.events.user.TimeSettings;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.ONE_OF;

@SuppressWarnings("UnusedDeclaration")
public final class DeviceSettingsUpdate extends Message {
    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TIMESTAMP = "";
    public static final String DEFAULT_TRACE_ID = "";

    /**
     * timestamp of the update
     */
    @ProtoField(tag = 1000, type = STRING)
    public final String timestamp;

    /**
     * opaque id of the trace for the originating request
     */
    @ProtoField(tag = 1001, type = STRING)
    public final String trace_id;

    /**
     * specific setting event details
     */
    @ProtoField(tag = 1, label = ONE_OF)
    public final SecurityScanSettings security_scan_settings;

    /**
     * Second member of the ONE_OF group. When the update is assembled through the Builder setters,
     * at most one of the tag 1 to 6 fields is non-null.
     */
    @ProtoField(tag = 2, label = ONE_OF)
    public final SystemAdvisorSettings system_advisor_settings;

    @ProtoField(tag = 3, label = ONE_OF)
    public final PcpSettings pcp_settings;

    @ProtoField(tag = 4, label = ONE_OF)
    public final LanguageSettings language_settings;

    @ProtoField(tag = 5, label = ONE_OF)
    public final MissingDeviceSettings missing_device_settings;

    @ProtoField(tag = 6, label = ONE_OF)
    public final TimeSettings time_settings;

    /**
     * Assigns every argument as given, so a caller passing more than one non-null payload gets a
     * message holding several of them.
     */
    public DeviceSettingsUpdate(String timestamp, String trace_id, SecurityScanSettings security_scan_settings, SystemAdvisorSettings system_advisor_settings, PcpSettings pcp_settings, LanguageSettings language_settings, MissingDeviceSettings missing_device_settings, TimeSettings time_settings) {
        this.timestamp = timestamp;
        this.trace_id = trace_id;
        this.security_scan_settings = security_scan_settings;
        this.system_advisor_settings = system_advisor_settings;
        this.pcp_settings = pcp_settings;
        this.language_settings = language_settings;
        this.missing_device_settings = missing_device_settings;
        this.time_settings = time_settings;
    }

    private DeviceSettingsUpdate(Builder builder) {
        // The arguments follow the constructor's parameter order. Swapping the two leading Strings
        // would silently exchange timestamp and trace_id, because both have the same type.
        this(builder.timestamp, builder.trace_id, builder.security_scan_settings, builder.system_advisor_settings, builder.pcp_settings, builder.language_settings, builder.missing_device_settings, builder.time_settings);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DeviceSettingsUpdate)) return false;
        DeviceSettingsUpdate o2 = (DeviceSettingsUpdate) o;
        // Compares the two plain fields as well as every payload, so two updates carrying the same
        // payload but different trace ids are not equal.
        return equals(timestamp, o2.timestamp)
            && equals(trace_id, o2.trace_id)
            && equals(security_scan_settings, o2.security_scan_settings)
            && equals(system_advisor_settings, o2.system_advisor_settings)
            && equals(pcp_settings, o2.pcp_settings)
            && equals(language_settings, o2.language_settings)
            && equals(missing_device_settings, o2.missing_device_settings)
            && equals(time_settings, o2.time_settings);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero doubles as the not-yet-computed marker. Each field is folded in as result * 37 +
        // fieldHash, with null counting as 0, so an update with only timestamp set hashes to
        // timestamp.hashCode() * 37^7 in wrapping int arithmetic.
        if (result == 0) {
            result = timestamp != null ? timestamp.hashCode() : 0;
            result = result * 37 + (trace_id != null ? trace_id.hashCode() : 0);
            result = result * 37 + (security_scan_settings != null ? security_scan_settings.hashCode() : 0);
            result = result * 37 + (system_advisor_settings != null ? system_advisor_settings.hashCode() : 0);
            result = result * 37 + (pcp_settings != null ? pcp_settings.hashCode() : 0);
            result = result * 37 + (language_settings != null ? language_settings.hashCode() : 0);
            result = result * 37 + (missing_device_settings != null ? missing_device_settings.hashCode() : 0);
            result = result * 37 + (time_settings != null ? time_settings.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable counterpart used to assemble an update. Its fields are public, so assigning them
     * directly skips the clearing that the payload setters perform.
     */
    public static final class Builder extends Message.Builder<DeviceSettingsUpdate> {

        public String timestamp;

        public String trace_id;

        public SecurityScanSettings security_scan_settings;

        public SystemAdvisorSettings system_advisor_settings;

        public PcpSettings pcp_settings;

        public LanguageSettings language_settings;

        public MissingDeviceSettings missing_device_settings;

        public TimeSettings time_settings;

        public Builder() {
        }

        /**
         * Copies all eight references from an existing update, including whichever payloads it
         * holds. A null message leaves the builder empty.
         */
        public Builder(DeviceSettingsUpdate message) {
            super(message);
            if (message == null) return;
            this.timestamp = message.timestamp;
            this.trace_id = message.trace_id;
            this.security_scan_settings = message.security_scan_settings;
            this.system_advisor_settings = message.system_advisor_settings;
            this.pcp_settings = message.pcp_settings;
            this.language_settings = message.language_settings;
            this.missing_device_settings = message.missing_device_settings;
            this.time_settings = message.time_settings;
        }

        /**
         * timestamp of the update
         */
        public Builder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * opaque id of the trace for the originating request
         */
        public Builder trace_id(String trace_id) {
            this.trace_id = trace_id;
            return this;
        }

        /**
         * specific setting event details
         */
        public Builder security_scan_settings(SecurityScanSettings security_scan_settings) {
            // Clears the other five payloads so the builder holds only this one. Passing null
            // therefore leaves no payload set at all.
            this.security_scan_settings = security_scan_settings;
            this.system_advisor_settings = null;
            this.pcp_settings = null;
            this.language_settings = null;
            this.missing_device_settings = null;
            this.time_settings = null;
            return this;
        }

        /**
         * Same pattern as security_scan_settings: store this payload, then null the other five.
         */
        public Builder system_advisor_settings(SystemAdvisorSettings system_advisor_settings) {
            this.system_advisor_settings = system_advisor_settings;
            this.security_scan_settings = null;
            this.pcp_settings = null;
            this.language_settings = null;
            this.missing_device_settings = null;
            this.time_settings = null;
            return this;
        }

        public Builder pcp_settings(PcpSettings pcp_settings) {
            this.pcp_settings = pcp_settings;
            this.security_scan_settings = null;
            this.system_advisor_settings = null;
            this.language_settings = null;
            this.missing_device_settings = null;
            this.time_settings = null;
            return this;
        }

        public Builder language_settings(LanguageSettings language_settings) {
            this.language_settings = language_settings;
            this.security_scan_settings = null;
            this.system_advisor_settings = null;
            this.pcp_settings = null;
            this.missing_device_settings = null;
            this.time_settings = null;
            return this;
        }

        /**
         * For example, calling pcp_settings(p) and then missing_device_settings(m) ends with only
         * missing_device_settings set, because this setter nulls pcp_settings.
         */
        public Builder missing_device_settings(MissingDeviceSettings missing_device_settings) {
            this.missing_device_settings = missing_device_settings;
            this.security_scan_settings = null;
            this.system_advisor_settings = null;
            this.pcp_settings = null;
            this.language_settings = null;
            this.time_settings = null;
            return this;
        }

        /**
         * Each setter names the other five payload fields. Adding a seventh payload means adding a
         * clear of it to every setter, plus a new setter that clears all six existing ones.
         */
        public Builder time_settings(TimeSettings time_settings) {
            this.time_settings = time_settings;
            this.security_scan_settings = null;
            this.system_advisor_settings = null;
            this.pcp_settings = null;
            this.language_settings = null;
            this.missing_device_settings = null;
            return this;
        }

        @Override
        public DeviceSettingsUpdate build() {
            // timestamp, trace_id and every payload may still be null here, because build does not
            // call checkRequiredFields.
            return new DeviceSettingsUpdate(this);
        }
    }

}
