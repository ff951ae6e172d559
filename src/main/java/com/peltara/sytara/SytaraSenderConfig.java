/*
 * Value object holding six sender settings. It is built only through its Builder, which checks
 * that every setting was supplied. Several getters expose fields under other names: isHighPriority
 * returns bypassQueue, isCompressed returns detectionEvent and hasSender returns shouldSend. The
 * Builder setters map back the same way. equals compares against any SenderConfig through those
 * getters, and hashCode mixes the same six fields.
 */
package com.peltara.sytara;

final class SytaraSenderConfig extends SenderConfig {
    private final boolean shouldSend;
    private final boolean deduplicate;
    private final String channel;
    private final String eventType;
    private final boolean bypassQueue;
    private final boolean detectionEvent;

    @Override
    public boolean isHighPriority() {
        // Reports bypassQueue. The Builder's setHighPriority is the method that sets it.
        return bypassQueue;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public boolean isDedupe() {
        return deduplicate;
    }

    @Override
    public String getEventType() {
        return eventType;
    }

    @Override
    public boolean isCompressed() {
        // Reports detectionEvent, which the Builder's setCompressed sets.
        return detectionEvent;
    }

    @Override
    public boolean hasSender() {
        return shouldSend;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any SenderConfig through its getters. channel and eventType were
        // checked as non-null during building, so calling equals on them here cannot hit a null
        // receiver.
        if (o instanceof SenderConfig) {
            SenderConfig that = (SenderConfig) o;
            return ((this.shouldSend == that.hasSender())
                    && (this.deduplicate == that.isDedupe())
                    && (this.channel.equals(that.getChannel()))
                    && (this.eventType.equals(that.getEventType()))
                    && (this.bypassQueue == that.isHighPriority())
                    && (this.detectionEvent == that.isCompressed()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in a field. Booleans count as 1231 or
        // 1237, the same values Boolean.hashCode uses. For example, a true shouldSend gives
        // 1000003 ^ 1231 = 1001100 after the first field. Later multiplications wrap around in int
        // arithmetic.
        int h = 1;
        h *= 1000003;
        h ^= shouldSend ? 1231 : 1237;
        h *= 1000003;
        h ^= deduplicate ? 1231 : 1237;
        h *= 1000003;
        h ^= channel.hashCode();
        h *= 1000003;
        h ^= eventType.hashCode();
        h *= 1000003;
        h ^= bypassQueue ? 1231 : 1237;
        h *= 1000003;
        h ^= detectionEvent ? 1231 : 1237;
        return h;
    }

    @Override
    public String toString() {
        // The label for detectionEvent is printed as isDetectionEvent.
        return "SytaraSenderConfig{"
                + "shouldSend=" + shouldSend + ", "
                + "deduplicate=" + deduplicate + ", "
                + "channel=" + channel + ", "
                + "eventType=" + eventType + ", "
                + "bypassQueue=" + bypassQueue + ", "
                + "isDetectionEvent=" + detectionEvent
                + "}";
    }

    /**
     * Performs no checks of its own. It relies on autoBuild having confirmed that every value is
     * present.
     */
    private SytaraSenderConfig(
            boolean shouldSend,
            boolean deduplicate,
            String channel,
            String eventType,
            boolean bypassQueue,
            boolean detectionEvent) {
        this.shouldSend = shouldSend;
        this.deduplicate = deduplicate;
        this.channel = channel;
        this.eventType = eventType;
        this.bypassQueue = bypassQueue;
        this.detectionEvent = detectionEvent;
    }

    static final class Builder extends SenderConfig.Builder {
        /**
         * Boxed types let null mean "never set", which autoBuild can tell apart from an explicit
         * false.
         */
        private Boolean shouldSend;
        private Boolean deduplicate;
        private String channel;
        private String eventType;
        private Boolean bypassQueue;
        private Boolean detectionEvent;

        Builder() {
        }

        @Override
        public SenderConfig.Builder setSenderConfigured(boolean shouldSend) {
            // Despite its name, setSenderConfigured fills shouldSend, which hasSender returns.
            this.shouldSend = shouldSend;
            return this;
        }

        @Override
        public SenderConfig.Builder setDedupe(boolean deduplicate) {
            this.deduplicate = deduplicate;
            return this;
        }
        @Override
        public SenderConfig.Builder setChannel(String channel) {
            // channel and eventType are rejected at set time, which keeps equals and hashCode free
            // of null checks.
            if (channel == null) {
                throw new NullPointerException("Null channel");
            }
            this.channel = channel;
            return this;
        }

        @Override
        public SenderConfig.Builder setEventType(String eventType) {
            if (eventType == null) {
                throw new NullPointerException("Null eventType");
            }
            this.eventType = eventType;
            return this;
        }

        @Override
        public SenderConfig.Builder setHighPriority(boolean bypassQueue) {
            this.bypassQueue = bypassQueue;
            return this;
        }

        @Override
        public SenderConfig.Builder setCompressed(boolean isDetectionEvent) {
            // Stores into detectionEvent, which isCompressed reports.
            this.detectionEvent = isDetectionEvent;
            return this;
        }

        @Override
        public SenderConfig autoBuild() {
            // Lists every unset field, in declaration order. For example, if only channel and
            // eventType were set, the message is "Missing required properties: shouldSend
            // deduplicate bypassQueue isDetectionEvent".
            String missing = "";
            if (this.shouldSend == null) {
                missing += " shouldSend";
            }
            if (this.deduplicate == null) {
                missing += " deduplicate";
            }
            if (this.channel == null) {
                missing += " channel";
            }
            if (this.eventType == null) {
                missing += " eventType";
            }

            if (this.bypassQueue == null) {
                missing += " bypassQueue";
            }
            if (this.detectionEvent == null) {
                missing += " isDetectionEvent";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing the Boolean fields cannot fail here, because every one was checked for null
            // above.
            return new SytaraSenderConfig(
                    this.shouldSend,
                    this.deduplicate,
                    this.channel,
                    this.eventType,
                    this.bypassQueue,
                    this.detectionEvent);
        }
    }
}
