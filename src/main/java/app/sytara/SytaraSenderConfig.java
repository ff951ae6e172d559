/*
 * Holds six immutable sender settings and exposes them through the SenderOptions accessors, where
 * bypassQueue answers isHighPriority and isDetectionEvent answers isCompressed. Equality and
 * hashing cover all six fields and accept any SenderOptions as a peer. The nested Builder collects
 * the values and marks each boolean it has seen in a bit mask, while the two strings count as set
 * once non-null. Its build() either returns a config or throws, naming what is missing.
 */
package app.sytara;

import util.StringBuilders;
import app.animation.Messages;

public final class SytaraSenderConfig extends SenderOptions {
    public final boolean bypassQueue;
    public final String channel;
    public final boolean deduplicate;
    public final String eventType;
    public final boolean isDetectionEvent;
    public final boolean shouldSend;

    /**
     * Callers must pass a non-null channel and eventType, because equals() and hashCode() call
     * methods on them; only the Builder checks this.
     */
    public SytaraSenderConfig(final boolean shouldSend, final boolean deduplicate, final String channel, final String eventType, final boolean bypassQueue, final boolean isDetectionEvent) {
        this.shouldSend = shouldSend;
        this.deduplicate = deduplicate;
        this.channel = channel;
        this.eventType = eventType;
        this.bypassQueue = bypassQueue;
        this.isDetectionEvent = isDetectionEvent;
    }

    @Override
    public final boolean isEnabled() {
        return this.shouldSend;
    }

    @Override
    public final boolean isDedupe() {
        return this.deduplicate;
    }

    @Override
    public final String getChannel() {
        return this.channel;
    }

    @Override
    public final String getEventType() {
        return this.eventType;
    }

    @Override
    public final boolean isHighPriority() {
        return this.bypassQueue;
    }

    @Override
    public final boolean isCompressed() {
        return this.isDetectionEvent;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("SytaraSenderConfig{shouldSend=");
        sb.append(this.shouldSend);
        sb.append(", deduplicate=");
        sb.append(this.deduplicate);
        sb.append(", channel=");
        sb.append(this.channel);
        sb.append(", eventType=");
        sb.append(this.eventType);
        sb.append(", bypassQueue=");
        sb.append(this.bypassQueue);
        sb.append(", isDetectionEvent=");
        return StringBuilders.appendAndBuild(sb, this.isDetectionEvent, "}");
    }

    @Override
    public final boolean equals(final Object o) {
        final boolean b2 = true;
        if (o == this) {
            return true;
        }
        boolean b4 = false;
        if (o instanceof SenderOptions) {
            final SenderOptions options = (SenderOptions)o;
            // Compares through the other object's accessors, so field names need not match: its
            // isHighPriority() is checked against bypassQueue and its isCompressed() against
            // isDetectionEvent.
            b4 = (this.shouldSend == options.isEnabled() && this.deduplicate == options.isDedupe() && this.channel.equals(options.getChannel()) && this.eventType.equals(options.getEventType()) && this.bypassQueue == options.isHighPriority() && this.isDetectionEvent == options.isCompressed() && b2);
        }
        return b4;
    }

    @Override
    public final int hashCode() {
        // Each boolean contributes 1231 when true and 1237 when false, the same values
        // Boolean.hashCode uses. Fields are folded in the order shouldSend, deduplicate, channel,
        // eventType, bypassQueue, isDetectionEvent, with each step multiplying by 1000003 and
        // XOR-ing in the next value, and products wrap on int overflow. For example, a true
        // shouldSend starts the hash at (1000003 ^ 1231) * 1000003.
        final int n = (1000003 ^ (this.shouldSend ? 1231 : 1237)) * 1000003;
        int n2;
        if (this.deduplicate) {
            n2 = 1231;
        }
        else {
            n2 = 1237;
        }
        final int n3 = ((n2 ^ n) * 1000003 ^ this.channel.hashCode()) * 1000003 ^ this.eventType.hashCode();
        final int n4 = 1000003 * n3;
        final int n5 = this.bypassQueue ? 1231 : 1237;
        final int n6 = 1000003 * (n5 ^ n4);
        final boolean isDetectionEvent = this.isDetectionEvent;
        int n7 = 1237;
        if (isDetectionEvent) {
            n7 = 1231;
        }
        return n7 ^ n6;
    }

    /**
     * Starts with every boolean false, setBits at 0 and both strings null; each setter returns
     * this builder so calls can be chained.
     */
    public static final class Builder extends SenderOptions.SenderOptionsBuilder
    {
        public boolean bypassQueue;
        public String channel;
        public boolean deduplicate;
        public String eventType;
        public boolean isDetectionEvent;
        // bit 1: shouldSend, 2: deduplicate, 4: bypassQueue, 8: isDetectionEvent
        public byte setBits;
        public boolean shouldSend;

        public Builder()
        {
        }

        /**
         * Recording bit 2 lets build() tell an explicit false apart from a value that was never
         * set.
         */
        public final Builder setDedupe(final boolean deduplicate) {
            this.deduplicate = deduplicate;
            this.setBits |= 2;
            return this;
        }

        /**
         * Rejects null at once and records no bit, because build() treats a non-null channel as
         * set.
         */
        public final Builder setChannel(final String channel) {
            if (channel == null) {
                throw new NullPointerException("Null channel");
            }
            this.channel = channel;
            return this;
        }

        public final Builder setEventType(final String eventType) {
            if (eventType == null) {
                throw new NullPointerException("Null eventType");
            }
            this.eventType = eventType;
            return this;
        }

        public final Builder setBypassQueue(final boolean bypassQueue) {
            this.bypassQueue = bypassQueue;
            this.setBits |= 4;
            return this;
        }

        /**
         * Succeeds only when setBits equals 15, meaning bits 1, 2, 4 and 8 are all recorded, and
         * both strings are non-null. Otherwise it collects each missing name, each preceded by a
         * space, in the order shouldSend, deduplicate, channel, eventType, bypassQueue,
         * isDetectionEvent. For example, after setDedupe, setChannel and setBypassQueue, setBits
         * is 6 and eventType is null, so the names gathered are shouldSend, eventType and
         * isDetectionEvent.
         */
        public final SytaraSenderConfig build() {
            if (this.setBits == 15) {
                final String channel = this.channel;
                if (channel != null) {
                    final String eventType = this.eventType;
                    if (eventType != null) {
                        return new SytaraSenderConfig(this.shouldSend, this.deduplicate, channel, eventType, this.bypassQueue, this.isDetectionEvent);
                    }
                }
            }
            final StringBuilder sb = new StringBuilder();
            if ((this.setBits & 0x1) == 0x0) {
                sb.append(" shouldSend");
            }
            if ((this.setBits & 0x2) == 0x0) {
                sb.append(" deduplicate");
            }
            if (this.channel == null) {
                sb.append(" channel");
            }
            if (this.eventType == null) {
                sb.append(" eventType");
            }
            if ((this.setBits & 0x4) == 0x0) {
                sb.append(" bypassQueue");
            }
            if ((this.setBits & 0x8) == 0x0) {
                sb.append(" isDetectionEvent");
            }
            throw new IllegalStateException(Messages.concat("Missing required properties:", sb));
        }
    }
}
