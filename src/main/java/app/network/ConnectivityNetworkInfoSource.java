/*
 * Reads NetworkInfo from the connectivity service for NetworkInfoSource callers. The list method
 * returns only connected networks. The active method prefers the network this process is bound to
 * over the system's active network. SDK checks choose between the API 23 call and the older static
 * call for finding the bound network.
 */
package app.network;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.ArrayList;

import app.device2.SdkVersion;

@TargetApi(21)
public final class ConnectivityNetworkInfoSource implements NetworkInfoSource {
    public final ConnectivityManager connectivityManager;
    public final SdkVersion sdkChecker;

    public ConnectivityNetworkInfoSource(ConnectivityManager connectivityManager) {
        SdkVersion sdkVersion = new SdkVersion();
        this.connectivityManager = connectivityManager;
        this.sdkChecker = sdkVersion;
    }

    @Override // app.network.NetworkInfoSource
    public ArrayList getAllNetworkInfo() {
        ArrayList arrayList = new ArrayList();
        this.sdkChecker.getClass();
        if (SdkVersion.isSdkAtLeast(21)) {
            ConnectivityManager connectivityManager = this.connectivityManager;
            Network[] allNetworks = connectivityManager.getAllNetworks();
            if (allNetworks != null) {
                for (Network network : allNetworks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        arrayList.add(networkInfo);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override // app.network.NetworkInfoSource
    @TargetApi(23)
    public NetworkInfo getActiveNetworkInfo() {
        Network boundNetworkForProcess;
        NetworkInfo activeNetworkInfo;
        this.sdkChecker.getClass();
        if (SdkVersion.isSdkAtLeast(23)) {
            boundNetworkForProcess = this.connectivityManager.getBoundNetworkForProcess();
        } else {
            boundNetworkForProcess = ConnectivityManager.getProcessDefaultNetwork();
        }
        ConnectivityManager connectivityManager = this.connectivityManager;
        NetworkInfo activeNetworkInfo2 = connectivityManager.getActiveNetworkInfo();
        // Example: if the process is bound to network N, the result is N's info even when another
        // network is the system default. If N's info is null, null is returned rather than falling
        // back to the default's info.
        if (boundNetworkForProcess != null) {
            activeNetworkInfo = connectivityManager.getNetworkInfo(boundNetworkForProcess);
        } else {
            activeNetworkInfo = activeNetworkInfo2;
        }
        return activeNetworkInfo;
    }
}
