/*
 * Immutable set of three boolean switches, read through ScanOptions getters and compared by value.
 * Its Builder records which switches have been set in an initBits mask, with 1 for enabled, 2 for
 * fsmEnabled and 4 for mtnEnabled.
 */
package app.security.event;

public final class SecuritySettings extends ScanOptions {
    public final boolean enabled;
    public final boolean fsmEnabled;
    public final boolean mtnEnabled;

    /**
     * Each setter stores its value, ORs its bit into the mask and returns this. Bits are never
     * cleared, so calling a setter twice keeps the bit and the last value. Calling all three
     * setters gives a mask of 7.
     */
    public static final class Builder extends ScanOptionsBuilder {
        public boolean enabled;
        public boolean fsmEnabled;
        public boolean mtnEnabled;
        public byte initBits;

        public final Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            this.initBits = (byte) (this.initBits | 1);
            return this;
        }

        public final Builder setFsmEnabled(boolean fsmEnabled) {
            this.fsmEnabled = fsmEnabled;
            this.initBits = (byte) (this.initBits | 2);
            return this;
        }

        public final Builder setMtnEnabled(boolean mtnEnabled) {
            this.mtnEnabled = mtnEnabled;
            this.initBits = (byte) (this.initBits | 4);
            return this;
        }
    }

    public SecuritySettings(boolean enabled, boolean fsmEnabled, boolean mtnEnabled) {
        this.enabled = enabled;
        this.fsmEnabled = fsmEnabled;
        this.mtnEnabled = mtnEnabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isFsmEnabled() {
        return this.fsmEnabled;
    }

    @Override
    public boolean isMtnEnabled() {
        return this.mtnEnabled;
    }

    @Override
    public String toString() {
        return "SecuritySettings{enabled=" + this.enabled + ", fsmEnabled=" + this.fsmEnabled + ", mtnEnabled=" + this.mtnEnabled + "}";
    }

    /**
     * Matches any ScanOptions whose three flags have the same values as these.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScanOptions)) {
            return false;
        }
        ScanOptions that = (ScanOptions) o;
        if (this.enabled == that.isEnabled() && this.fsmEnabled == that.isFsmEnabled() && this.mtnEnabled == that.isMtnEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * Chains the three flags with the 1000003 multiply-XOR pattern. Each flag counts as 1231 when
     * true and 1237 when false, as in Boolean.hashCode.
     */
    @Override
    public int hashCode() {
        return (((((this.enabled ? 1231 : 1237) ^ 1000003) * 1000003) ^ (this.fsmEnabled ? 1231 : 1237)) * 1000003) ^ (this.mtnEnabled ? 1231 : 1237);
    }
}
