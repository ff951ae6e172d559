package app.calllog4;

/**
 * Supplies total and flagged call counts plus a refresh trigger.
 */
public interface CallStatsSource {
    i11.a_2 getTotalCalls();
    i11.a_2 getFlaggedCalls();
    rx.b_2 getRefreshTrigger();
}
