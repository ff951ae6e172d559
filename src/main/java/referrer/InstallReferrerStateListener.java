/*
 * Callbacks for setup completion, which carries an int response code, and for service
 * disconnection.
 */
package referrer;

public interface InstallReferrerStateListener {
    void onInstallReferrerServiceDisconnected();
    
    void onInstallReferrerSetupFinished(int responseCode);
}
