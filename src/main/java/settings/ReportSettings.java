package settings;

import scan.ScanStats;
import threat.model.ResponseKind;
import threat.model.ThreatRecord;

/**
 * The security settings' report area: what the scanner reports about threats.
 */
public interface ReportSettings {
    /**
     * A threat that was active is resolved: its stored id and guid, whether the stored result kept
     * its hash, its URI, its package (package URIs only) and the assessment it had.
     */
    void reportResolvedThreat(Long id, String guid, ResponseKind kind, String uri, String packageName,
            ThreatRecord threat);

    /** A scanned file was moved from one URI to another. */
    void renameEntry(String fromUri, String toUri);

    /** The timings and counts of a finished scan. */
    void report(ScanStats stats);

    /** Sends what is pending. */
    void flush();
}
