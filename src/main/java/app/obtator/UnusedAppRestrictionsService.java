/*
 * Binder interface whose Stub decodes incoming transactions: it answers descriptor queries and,
 * for its one call code, turns the passed binder into a callback and hands it in a ComponentHolder
 * to isPermissionRevocationEnabled on the enclosing backport service.
 */
package app.obtator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService$a;

import app.callback2.ComponentHolder;

/**
 * Binder interface of the unused app restrictions backport service.
 */
public interface UnusedAppRestrictionsService extends IInterface
{
    /**
     * Must match the descriptor clients write into each call, or enforceInterface rejects the
     * transaction.
     */
    public static final String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');

    abstract static class Stub extends Binder implements UnusedAppRestrictionsService
    {
        static final int TRANSACTION_isPermissionRevocationEnabled = (IBinder.FIRST_CALL_TRANSACTION);

        @Override
        public final IBinder asBinder() { return (IBinder) this; };

        @Override
        public final boolean onTransact( int aCode, Parcel aData, Parcel aReply, int aFlags ) throws RemoteException
        {
            String DESCRIPTOR = UnusedAppRestrictionsService.DESCRIPTOR;

            // Call codes in the user range carry the interface token first, so it is verified
            // before any argument is read.
            if ( (aCode >= IBinder.FIRST_CALL_TRANSACTION) && (aCode <= IBinder.LAST_CALL_TRANSACTION) ) aData.enforceInterface( DESCRIPTOR );
            if ( aCode == IBinder.INTERFACE_TRANSACTION ) { aReply.writeString( DESCRIPTOR ); return true; }

            switch (aCode)
            {
                case TRANSACTION_isPermissionRevocationEnabled:
                {
                    UnusedAppRestrictionsCallback callback;
                    IBinder binder = aData.readStrongBinder();

                    // A null binder leaves callback null, so the call is skipped yet the
                    // transaction still reports success.
                    if ( binder == null ) callback = null;
                    else
                    {
                        // In the same process the binder yields the callback object directly;
                        // otherwise a CallbackProxy wraps the remote binder.
                        final IInterface localInterface = binder.queryLocalInterface( UnusedAppRestrictionsCallback.DESCRIPTOR );
                        if ( (localInterface != null) && localInterface instanceof UnusedAppRestrictionsCallback ) callback = ( (UnusedAppRestrictionsCallback) localInterface );
                        else
                        {
                            final CallbackProxy proxy = new CallbackProxy();

                            proxy.binder = binder;

                            callback = proxy;
                        }
                    }

                    // The cast requires the concrete Stub to be a
                    // UnusedAppRestrictionsBackportService$a, otherwise a ClassCastException is
                    // thrown here, before the null check.
                    final UnusedAppRestrictionsBackportService$a service = (UnusedAppRestrictionsBackportService$a) this;
                    if (callback != null)
                    {
                        final ComponentHolder holder = new ComponentHolder();

                        holder.component = callback;

                        service.this$0.isPermissionRevocationEnabled(holder);
                    }

                    // No reply data is written; returning true marks the code as handled.
                    return true;
                }

                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(aCode, aData, aReply, aFlags);
            }
        }
    }
}
