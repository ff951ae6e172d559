/*
 * Abstract settings contract plus the builder's build step. build casts itself to
 * BreachReportSettings.Builder, so any other Builder subclass fails with ClassCastException. It
 * creates settings only when the set mask equals 3.
 */
package breach3;

public abstract class BreachReportSettingsBase {

    public abstract boolean enabled();
    public abstract boolean notificationsEnabled();

    public abstract static class Builder {
        public final BreachReportSettings build() {
            BreachReportSettings.Builder builder = (BreachReportSettings.Builder) this;
            // With set equal to 1, only " notificationsEnabled" is appended and the message reads
            // "Missing required properties: notificationsEnabled"; with 0, both names are listed.
            if (builder.set != 3) {
                StringBuilder missing = new StringBuilder();
                if ((builder.set & 1) == 0) {
                    missing.append(" enabled");
                }
                if ((builder.set & 2) == 0) {
                    missing.append(" notificationsEnabled");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new BreachReportSettings(builder.enabled, builder.notificationsEnabled);
        }
    }
}
