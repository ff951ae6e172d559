package app.network;

import android.content.Context;

import app.device2.ComponentToggler;
import app.device2.SdkVersion;
import com.android.billingclient.api.v_2;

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
        v_2 networkCallbackBuilder = new v_2(context, 4);
        this.connectivityHelper = connectivityHelper;
        // Stays null when the SDK check reports below Lollipop, because NetworkChangeCallback
        // needs API 21. Users must check for null.
        this.networkCallback = !((SdkVersion) networkCallbackBuilder.c).isBelowLollipop()
                ? new NetworkChangeCallback((Context) networkCallbackBuilder.d) : null;
    }
}
