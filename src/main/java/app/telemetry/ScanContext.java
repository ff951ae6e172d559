/*
 * Holds the state of one scan for telemetry. The trigger is fixed at construction. The scan type,
 * verdict and the attached summary, record and reason objects are public mutable fields that are
 * filled in afterwards.
 */
package app.telemetry;

import app.scan4.VerdictUtils;

public final class ScanContext {
    public enum ScanTrigger {
        ON_INSTALL,
        IDLE,
        API_CALL,
        MEMCARD_INSERTED,
        BOOT_SCAN
    }

    public enum ScanType {
        UNKNOWN,
        CACHE_CLEAN,
        CACHE_101,
        CACHE_NODETECTION,
        CACHE_DETECTION,
        KARMA_CLEAN,
        KARMA_101,
        KARMA_DETECTION,
        MIND_DETECTION,
        MIND_CLEAN,
        MIND_TOO_LARGE,
        MIND_IDLE_SIZE_EXCEEDED
    }

    public enum Verdict {
        UNKNOWN,
        CLEAN,
        MALWARE,
        PUA
    }

    public final ScanTrigger trigger;
    public ScanType scanType;
    public Verdict verdict;
    public ScanSummary scanSummary;
    public ScanResult2 mindInfo;
    public ScanRecord cacheInfo;
    public VerdictUtils.Verdict.VerdictReason reportInfo;

    public String errorMessage = null;

    /**
     * Scan type and verdict start at UNKNOWN. The summary, mind, cache and report references stay
     * null until they are assigned.
     */
    public ScanContext(ScanTrigger trigger) {
        this.trigger = trigger;
        this.scanType = ScanType.UNKNOWN;
        this.verdict = Verdict.UNKNOWN;
        this.reportInfo = null;
    }

}
