/*
 * Defines a callback that receives IdentitiesFragment events, plus a nested factory that acts as a
 * Provider of listeners and also builds a ListenerComponent from a request.
 */
package app.scan.listener;

import com.att.mobilesecurity.application.AppComponent;
import com.google.android.gms.iid.b_2;

import app.init2.Provider;

import identities.IdentitiesFragment;

public interface ScanListener {
    void onScanEvent(IdentitiesFragment event);

    public interface ListenerFactory extends Provider<ScanListener> {
        AppComponent.ComponentScope.ListenerComponent createResponse(b_2 request);
    }
}
