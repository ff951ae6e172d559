/*
 * Declares the read-only shape of a root detection status and a factory for the builder that
 * creates the concrete value. newBuilder presets both timestamps to zero and marks them set, and
 * gives results and firmware classification empty lists. A caller must still supply category,
 * secure and aggregateSecure before build succeeds. Each category carries a fixed label string.
 */
package app.ralvalio;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;

import java.util.ArrayList;
import java.util.List;

/**
 * A root detection status value object that holds the information from a single root detection
 * event or set of events.
 */
public abstract class RootDetectionStatus {

    public static RootDetectionStatusValue.RootDetectionStatusBuilder newBuilder() {
        final RootDetectionStatusValue.RootDetectionStatusBuilder builder =
                new RootDetectionStatusValue.RootDetectionStatusBuilder();
        builder.detectedAt = 0L;
        // Setting bit 1 after detectedAt and bit 2 after resolvedAt keeps build from listing them
        // as missing, even though zero is also the field default.
        builder.initFlags |= 1;
        builder.resolvedAt = 0L;
        builder.initFlags |= 2;
        // These are new mutable ArrayLists that the builder passes on as they are, so the built
        // value holds these same list objects.
        builder.results = new ArrayList<>();
        builder.firmwareClassification = new ArrayList<>();
        return builder;
    }

    public abstract String getGuid();

    public abstract Long getAssessmentId();

    public abstract RootCategory getCategory();

    public abstract List<String> getResults();

    public abstract long getDetectedAt();

    public abstract long getResolvedAt();

    public abstract boolean isSecure();

    public abstract boolean isAggregateSecure();

    public abstract List<AnomalousFirmwareClassification> getFirmwareClassification();

    /**
     * Each category holds a label returned by getName, which differs from the constant's name().
     */
    public enum RootCategory {
        LOCAL_SCAN("Quick-Root-Detection: Local Config and File Path"),
        NEWSROOM_FILE("Manifest-Root-Detection: Newsroom File Path"),
        NEWSROOM_LIBRARY("Manifest-Root-Detection: Newsroom Loaded Library"),
        NEWSROOM_CONFIGURATION("Manifest-Root-Detection: Newsroom Configuration"),
        TCP_SOCKET("TCP-Root-Detection"),
        UNIX_DOMAIN_SOCKET("UDS-Root-Detection"),
        MOUNT_POINT("Mount-Point-Root-Detection"),
        SELINUX_DETECTION("SELinux-Detection"),

        PROC_AUDIT_SCAN_DETECTION("Pid-Audit-Scan-Detection"),
        QUICK_PROC_AUDIT_SCAN_DETECTION("Quick-Pid-Audit-Scan-Detection"),
        SLASH_DEV_SCAN_DETECTION("Slash-Dev-Scan-Detection"),
        PID_SCAN_DETECTION("Pid-Scan-Detection"),
        SU_PTY_SCAN_DETECTION("Su-Pty-Scan-Detection"),
        PROP_SCAN_DETECTION("Prop-Scan-Detection"),
        PROC_MEM_SCAN_DETECTION("Proc-Mem-Scan-Detection"),
        PROC_ATTR_PREV_SCAN_DETECTION("Proc-Attr-Prev-Scan-Detection");

        private final String mName;

        RootCategory(final String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Empty base type for the builder; it declares no members.
     */
    public abstract static class RootDetectionStatusBuilderBase {
    }
}
