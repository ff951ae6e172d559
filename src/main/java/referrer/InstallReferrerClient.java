/*
 * Abstract client: subclasses implement disconnect and getService, which returns a ResultCallback
 * or throws RemoteException.
 */
package referrer;

import android.os.RemoteException;

import app.billing3.ResultCallback;

public abstract class InstallReferrerClient {
    public InstallReferrerClient() {
    }
    
    public abstract void disconnect();
    
    public abstract ResultCallback getService() throws RemoteException;
}
