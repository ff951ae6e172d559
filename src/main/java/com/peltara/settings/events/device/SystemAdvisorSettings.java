package com.peltara.settings.events.device;

import com.squareup.wire.Message;

/**
 * The system-advisor part of a device settings update (one of its one-of fields). No file of the program sets a field of it, so
 * it carries none.
 */
public final class SystemAdvisorSettings extends Message {
    private static final long serialVersionUID = 0L;

    public SystemAdvisorSettings() {
    }

    private SystemAdvisorSettings(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SystemAdvisorSettings;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<SystemAdvisorSettings> {
        public Builder() {
        }

        public Builder(SystemAdvisorSettings message) {
            super(message);
        }

        @Override
        public SystemAdvisorSettings build() {
            return new SystemAdvisorSettings(this);
        }
    }
}
