/*
 * Abstract read-only view of an app or scan event, with enums for the event kind and the per-app
 * scan verdict. An event is made by calling newBuilder, filling in the builder and calling build,
 * which returns a NotificationEvent or throws. The builder records which properties are set in a
 * bit mask, with 1 for progress, 2 for isAppUpdate and 4 for autorun.
 */
package app.security.event;

import threat.model.ThreatRecord;

public abstract class AppEvent {

    public enum AppEventType {
        START,
        PROGRESS,
        FINISHED,
        APP_STARTED,
        APP_FINISHED,
        APP_REMOVED,
        FILE_MOVED,
        SHOW_WARNING,
        THREAT_DETECTED;
    }

    public enum AppScanResult {
        SAFE,
        NOT_SAFE,
        FAILED,
        ABORTED;
    }

    public abstract static class AppEventBuilder {
        /**
         * Works only on NotificationEventBuilder instances, because it casts this; any other
         * subclass gets a ClassCastException. It succeeds when all three mask bits are set and
         * type is non-null, and otherwise lists each missing property. Builders from newBuilder
         * already have mask 7, so for them the only failure is a null type, which gives "Missing
         * required properties: type".
         */
        public final NotificationEvent build() {
            NotificationEvent.NotificationEventBuilder builder = (NotificationEvent.NotificationEventBuilder) this;
            if (builder.initBits == 7) {
                AppEventType type = builder.type;
                if (type != null) {
                    return new NotificationEvent(type, builder.progress, builder.appName, builder.packageName, builder.appScanResult, builder.isAppUpdate, builder.autorun, builder.assessment);
                }
            }
            StringBuilder missing = new StringBuilder();
            if (builder.type == null) {
                missing.append(" type");
            }
            if ((builder.initBits & 1) == 0) {
                missing.append(" progress");
            }
            if ((builder.initBits & 2) == 0) {
                missing.append(" isAppUpdate");
            }
            if ((builder.initBits & 4) == 0) {
                missing.append(" autorun");
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }

    public abstract String getAppName();

    public abstract AppScanResult getAppScanResult();

    public abstract ThreatRecord getAssessment();

    public abstract boolean isAutorun();

    public abstract boolean isAppUpdate();

    public abstract String getPackageName();

    public abstract int getProgress();

    public abstract AppEventType getType();

    /**
     * Seeds the defaults progress -1 and both flags false, so a caller only has to set type before
     * calling build.
     */
    public static NotificationEvent.NotificationEventBuilder newBuilder() {
        NotificationEvent.NotificationEventBuilder builder = new NotificationEvent.NotificationEventBuilder();
        builder.progress = -1;
        byte initBits = (byte) (builder.initBits | 1);
        builder.isAppUpdate = false;
        builder.autorun = false;
        // progress, isAppUpdate and autorun now count as set
        builder.initBits = (byte) ((byte) (initBits | 2) | 4);
        return builder;
    }
}
