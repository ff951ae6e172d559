/*
 * Callback contract for incident lifecycle changes. Added and updated events carry the scan mode
 * and quarantine state, refreshed events carry only the scan mode, and there is also a request for
 * app scan results.
 */
package scan.incident;

import com.peltara.appssecurity.security.ScanMode;

 public interface IncidentObserver {
    void onIncidentAdded(Incident incident, ScanMode scanMode, boolean isQuarantined);

    void onIncidentUpdated(Incident incident, ScanMode scanMode, boolean isQuarantined);

    void onIncidentRefreshed(Incident incident, ScanMode scanMode);

    void onIncidentRemoved(Incident incident);

    void onAppScanResultRequested();
}
