package app.obtator;

import android.os.IBinder;

/**
 * Proxy for a remote callback binder.
 */
public final class CallbackProxy implements UnusedAppRestrictionsCallback
{
    /**
     * The service stub sets this before use, and asBinder returns it unchanged.
     */
    public IBinder binder;

    @Override
    public final IBinder asBinder() { return this.binder; };
}
