/*
 * Immutable event value holding the eight properties read through AppEvent, with equality and
 * hashing based on their values. Its nested builder exposes public fields that callers assign
 * directly, and only type has a checked setter. AppEventBuilder.build reads those fields and the
 * initBits mask to construct the event.
 */
package app.security.event;

import threat.model.ThreatRecord;

public final class NotificationEvent extends AppEvent {
    public final AppEventType type;
    public final int progress;
    public final String appName;
    public final String packageName;
    public final AppScanResult appScanResult;
    public final boolean isAppUpdate;
    public final boolean autorun;
    public final ThreatRecord assessment;

    /**
     * Stores the arguments as given, without checks. type must be non-null because equals and
     * hashCode call methods on it.
     */
    public NotificationEvent(AppEventType type, int progress, String appName, String packageName, AppScanResult appScanResult, boolean isAppUpdate, boolean autorun, ThreatRecord assessment) {
        this.type = type;
        this.progress = progress;
        this.appName = appName;
        this.packageName = packageName;
        this.appScanResult = appScanResult;
        this.isAppUpdate = isAppUpdate;
        this.autorun = autorun;
        this.assessment = assessment;
    }

    @Override
    public AppEventType getType() {
        return this.type;
    }

    @Override
    public int getProgress() {
        return this.progress;
    }

    @Override
    public String getAppName() {
        return this.appName;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public AppScanResult getAppScanResult() {
        return this.appScanResult;
    }

    @Override
    public boolean isAppUpdate() {
        return this.isAppUpdate;
    }

    @Override
    public boolean isAutorun() {
        return this.autorun;
    }

    @Override
    public ThreatRecord getAssessment() {
        return this.assessment;
    }

    @Override
    public String toString() {
        return "NotificationEvent{type=" + this.type + ", progress=" + this.progress + ", appName=" + this.appName + ", packageName=" + this.packageName + ", appScanResult=" + this.appScanResult + ", isAppUpdate=" + this.isAppUpdate + ", autorun=" + this.autorun + ", assessment=" + this.assessment + "}";
    }

    /**
     * Accepts any AppEvent, not only a NotificationEvent, and compares every property through the
     * other object's getters. Nullable references match when both are null, type is compared
     * directly, and primitives are compared with ==.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AppEvent)) {
            return false;
        }
        AppEvent that = (AppEvent) o;
        if (this.type.equals(that.getType()) && this.progress == that.getProgress() && (this.appName == null ? that.getAppName() == null : this.appName.equals(that.getAppName())) && (this.packageName == null ? that.getPackageName() == null : this.packageName.equals(that.getPackageName())) && (this.appScanResult == null ? that.getAppScanResult() == null : this.appScanResult.equals(that.getAppScanResult())) && this.isAppUpdate == that.isAppUpdate() && this.autorun == that.isAutorun() && (this.assessment == null ? that.getAssessment() == null : this.assessment.equals(that.getAssessment()))) {
            return true;
        }
        return false;
    }

    /**
     * Folds the properties in order by XOR and then multiplying by 1000003. Booleans count as 1231
     * or 1237, as Boolean.hashCode does, and a null reference counts as 0. assessment is XORed in
     * last, with no multiply after it.
     */
    @Override
    public int hashCode() {
        int h = 1000003 * (this.type.hashCode() ^ 1000003);
        h = (h ^ this.progress) * 1000003;
        h = (h ^ (this.appName == null ? 0 : this.appName.hashCode())) * 1000003;
        h = (h ^ (this.packageName == null ? 0 : this.packageName.hashCode())) * 1000003;
        h = (h ^ (this.appScanResult == null ? 0 : this.appScanResult.hashCode())) * 1000003;
        h = (h ^ (this.isAppUpdate ? 1231 : 1237)) * 1000003;
        h = (h ^ (this.autorun ? 1231 : 1237)) * 1000003;
        int i = 0;
        if (this.assessment != null) {
            i = this.assessment.hashCode();
        }
        return h ^ i;
    }

    /**
     * Mutable holder that is filled in place and turned into an event by the inherited build.
     * AppEvent.newBuilder presets initBits to 7. A builder made with new starts with mask 0, so
     * build reports progress, isAppUpdate and autorun as missing.
     */
    public static final class NotificationEventBuilder extends AppEventBuilder {
        public AppEventType type;
        public int progress;
        public String appName;
        public String packageName;
        public AppScanResult appScanResult;
        public boolean isAppUpdate;
        public boolean autorun;
        public ThreatRecord assessment;
        public byte initBits;

        /**
         * Throws a NullPointerException at once on null and returns this so that calls can chain.
         * Assigning the public type field directly skips this check.
         */
        public NotificationEventBuilder setType(AppEventType type) {
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            this.type = type;
            return this;
        }
    }
}
