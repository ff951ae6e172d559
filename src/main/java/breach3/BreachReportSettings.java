/*
 * Value holder for two flags, enabled and notificationsEnabled. Equality works against any
 * BreachReportSettingsBase through its accessors. The nested Builder records which flags were
 * assigned in its set mask, and BreachReportSettingsBase.Builder.build refuses to build until both
 * are present.
 */
package breach3;

public final class BreachReportSettings extends BreachReportSettingsBase {
    public final boolean enabled;
    public final boolean notificationsEnabled;

    public BreachReportSettings(boolean enabled, boolean notificationsEnabled) {
        this.enabled = enabled;
        this.notificationsEnabled = notificationsEnabled;
    }

    @Override
    public final boolean enabled() {
        return enabled;
    }

    @Override
    public final boolean notificationsEnabled() {
        return notificationsEnabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BreachReportSettingsBase) {
            BreachReportSettingsBase that = (BreachReportSettingsBase) o;
            return enabled == that.enabled() && notificationsEnabled == that.notificationsEnabled();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the hashes Boolean gives true and false, mixed with the multiplier
        // 1000003.
        return ((enabled ? 1231 : 1237) ^ 1000003) * 1000003 ^ (notificationsEnabled ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "BreachReportSettings{enabled=" + enabled + ", notificationsEnabled=" + notificationsEnabled + "}";
    }

    /**
     * Nothing shown here sets the bits, so whoever assigns a field must also set bit 1 for enabled
     * or bit 2 for notificationsEnabled, or build throws.
     */
    public static final class Builder extends BreachReportSettingsBase.Builder {
        public boolean enabled;
        public boolean notificationsEnabled;
        // Bit flags of the properties that have been set.
        public byte set;
    }
}
