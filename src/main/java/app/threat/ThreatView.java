package app.threat;

/**
 * View contract for threat details.
 *
 */
public interface ThreatView {

    /**
     * Show detected threat
     * @param state to display
     */
    void showThreat(ThreatDetailsState state);

    void showRemoveOptions(ThreatCategory type, IgnoreThreatCallback callback);

    void finish();
}
