/*
 * Aggregates scan query results for one job. The constructor seeds every counter from the first
 * query and record adds each later one; both pass body length, response length and timestamps to
 * RequestStats. Verdicts, reason codes and malformed-reply errors are collected in lists. stats is
 * overwritten with the latest query's scanner state.
 */
package app.telemetry;

import app.scan4.ScanJob;
import java.util.ArrayList;
import garvorix.MindRestQuery;
import garvorix.MindScanner;

public final class ScanSummary extends RequestStats {
    // counts successful outcomes of flagged scan jobs
    public long successCount;
    public final ArrayList verdicts;
    public final ArrayList reasons;

    public long deferredCount = 0;

    public long mismatchCount = 0;
    public long notFlaggedCount = 0;
    public long deferredFlaggedCount = 0;
    public final ArrayList malformedReplies;
    public MindScanner.ScanState stats;

    public ScanSummary(RequestStats.Outcome outcome, MindRestQuery q, ScanJob job) {
        super(outcome, q.engine.bodyLength, q.engine.responseLength, q.timestamps);
        verdicts = new ArrayList<MindRestQuery.QueryResult>();
        verdicts.add(q.result);
        reasons = new ArrayList();
        reasons.addAll(q.codes);

        // Only a successful outcome of a flagged job counts.
        if (job.flagged && outcome == Outcome.SUCCESS) {
            successCount = 1;
        }
        malformedReplies = new ArrayList();
        if (q.result == MindRestQuery.QueryResult.MALFORMED_REPLY) {
            malformedReplies.add(q.error);
        }

        // stats has no initializer, so it is created here. copyFrom below, and in record, needs it
        // non-null.
        if (stats == null) {
            this.stats = new MindScanner.ScanState();
        }
        // A file size that differs from the result size counts as one mismatch.
        if (q.fileSize != q.resultSize) {
            this.mismatchCount = 1;
        }
        stats.copyFrom(q.state);
        // A query without a result counts as deferred. A query with a result in the preview phase
        // counts toward deferredFlaggedCount. Any query outside the preview phase counts toward
        // notFlaggedCount.
        this.deferredCount += q.hasResult ? 0 : 1;
        if (q.hasResult) {
            this.deferredFlaggedCount += q.previewPhase ? 1 : 0;
        }
        this.notFlaggedCount += q.previewPhase ? 0 : 1;
    }

    /**
     * Applies the same rules as the constructor, as increments. Example: after two queries with
     * different sizes, mismatchCount is 2.
     */
    public final void record(Outcome o, MindRestQuery q, ScanJob job) {
        record(o, q.engine.bodyLength, q.engine.responseLength, q.timestamps);
        verdicts.add(q.result);
        reasons.addAll(q.codes);
        if (job.flagged && o == Outcome.SUCCESS) {
            successCount++;
        }
        if (q.result == MindRestQuery.QueryResult.MALFORMED_REPLY) {
            malformedReplies.add(q.error);
        }
        if (q.fileSize != q.resultSize) {
            this.mismatchCount++;
        }
        stats.copyFrom(q.state);
        this.deferredCount += q.hasResult ? 0 : 1;
        if (q.hasResult) {
            this.deferredFlaggedCount += q.previewPhase ? 1 : 0;
        }
        this.notFlaggedCount += q.previewPhase ? 0 : 1;
    }
}
