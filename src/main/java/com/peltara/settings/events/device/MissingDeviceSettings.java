package com.peltara.settings.events.device;

import com.squareup.wire.Message;

/**
 * The missing-device part of a device settings update (one of its one-of fields). No file of the program sets a field of it, so
 * it carries none.
 */
public final class MissingDeviceSettings extends Message {
    private static final long serialVersionUID = 0L;

    public MissingDeviceSettings() {
    }

    private MissingDeviceSettings(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MissingDeviceSettings;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<MissingDeviceSettings> {
        public Builder() {
        }

        public Builder(MissingDeviceSettings message) {
            super(message);
        }

        @Override
        public MissingDeviceSettings build() {
            return new MissingDeviceSettings(this);
        }
    }
}
