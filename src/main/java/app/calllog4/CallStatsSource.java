/*
 * Exposes subjects for total and flagged calls, plus a Completable used as a refresh trigger.
 */
package app.calllog4;

public interface CallStatsSource {
    rx.subjects.BehaviorSubject getTotalCalls();
    rx.subjects.BehaviorSubject getFlaggedCalls();
    rx.Completable getRefreshTrigger();
}
