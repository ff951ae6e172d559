/*
 * Abstracts where active and connected NetworkInfo objects come from.
 */
package app.network;

import android.net.NetworkInfo;

import java.util.ArrayList;

public interface NetworkInfoSource
{
    public NetworkInfo getActiveNetworkInfo();

    public ArrayList<NetworkInfo> getAllNetworkInfo();
}
