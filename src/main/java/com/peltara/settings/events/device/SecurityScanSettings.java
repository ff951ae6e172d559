package com.peltara.settings.events.device;

import com.squareup.wire.Message;

/**
 * The security-scan part of a device settings update (one of its one-of fields). No file of the program sets a field of it, so
 * it carries none.
 */
public final class SecurityScanSettings extends Message {
    private static final long serialVersionUID = 0L;

    public SecurityScanSettings() {
    }

    private SecurityScanSettings(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SecurityScanSettings;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<SecurityScanSettings> {
        public Builder() {
        }

        public Builder(SecurityScanSettings message) {
            super(message);
        }

        @Override
        public SecurityScanSettings build() {
            return new SecurityScanSettings(this);
        }
    }
}
