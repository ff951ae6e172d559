package app.network;

import android.content.Context;

import app.device2.ComponentToggler;
import app.device2.SdkVersion;

/**
 * Holds the component toggler and, where the SDK check allows it, the network callback.
 */

public final class NetworkCallbackHolder
{
    public final ComponentToggler connectivityHelper;
    public final NetworkChangeCallback networkCallback;

    public NetworkCallbackHolder(Context context)
    {
        ComponentToggler connectivityHelper = new ComponentToggler(context);
        SdkVersion sdkVersion = new SdkVersion();
        this.connectivityHelper = connectivityHelper;
        // Stays null when the SDK check reports below Lollipop, because NetworkChangeCallback
        // needs API 21. Users must check for null.
        this.networkCallback = !sdkVersion.isBelowLollipop()
                ? new NetworkChangeCallback(context) : null;
    }
}
