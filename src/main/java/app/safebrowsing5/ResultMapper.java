/*
 * Mode-keyed mapper over a SafeBrowsingManager. Mode 0 passes a network.NetworkInfo through
 * unchanged, but first clears the manager's storage provider when the transport type is known and
 * not 4. Every other mode maps an enabled flag to a never-emitting Observable when false. When
 * true, it maps the flag to the DNS subject chained through profile.ResultMapper in mode 26.
 */
package app.safebrowsing5;

import rx.functions.Func1;

import network.NetworkInfo;

public final class ResultMapper implements Func1 {
    public final int mode;
    public final SafeBrowsingManager owner;

    public ResultMapper(SafeBrowsingManager safeBrowsingManager, int i) {
        this.mode = i;
        this.owner = safeBrowsingManager;
    }

    @Override
    public final Object call(Object obj) {
        int i = this.mode;
        SafeBrowsingManager safeBrowsingManager = this.owner;
        switch (i) {
            case 0:
                NetworkInfo networkInfo = (NetworkInfo) obj;
                safeBrowsingManager.getClass();
                // A null transport type leaves storage alone, and so does type 4.
                if (networkInfo.getTransportType() != null && networkInfo.getTransportType().intValue() != 4) {
                    safeBrowsingManager.storageProvider.clear();
                }
                // The same NetworkInfo is always returned, so this step only adds the clearing
                // side effect.
                return networkInfo;
            default:
                Boolean enabled = (Boolean) obj;
                safeBrowsingManager.getClass();
                if (!enabled.booleanValue()) {
                    return rx.internal.operators.NeverObservableHolder.instance();
                }
                return safeBrowsingManager.dnsSubject.W(new profile.ResultMapper(safeBrowsingManager, 26));
        }
    }
}
