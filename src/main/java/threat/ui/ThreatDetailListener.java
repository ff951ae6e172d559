/*
 * A single callback requesting details for a given TelraTecContent.
 */
package threat.ui;

public interface ThreatDetailListener {
	void onDetailsRequested(TelraTecContent info);
}
