/*
 * Defines the Binder contract between clients and the scanning service under the descriptor
 * "com.telteno.ufo.IScanManager". A client gets a ScanManager from ScanManagerStub.asInterface: in
 * the service's own process that is the stub itself, elsewhere a ScanManagerProxy that flattens
 * each call into a Parcel, sends it under a numbered transaction code and reads the reply. On the
 * service side onTransact checks the interface token, unpacks the arguments in the same order,
 * calls the method a concrete service supplies, and writes an exception marker followed by any
 * result. Callbacks and the logger travel as binders and are wrapped back into a local object or a
 * proxy when they arrive. Both sides must agree on each call's code and exact argument order,
 * because nothing else in the Parcel labels the fields.
 */
package com.telteno.ufo;

import android.app.Notification;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

// Binder interface of the scanning service.
public interface ScanManager extends IInterface {

    /**
     * Travels as transaction 5: the name as a string, then the flag as an int of 1 or 0. The
     * service's long answer is returned unchanged.
     */
    public long startFileScan( final String packageName, final boolean suppressDeletePrompt )
            throws RemoteException;
    /**
     * Transaction 34. Like every boolean answer here, the result crosses as an int, and any
     * nonzero value reads back as true.
     */
    public boolean isQuarantined( final String packageName ) throws RemoteException;
    public boolean isExcluded( final String packageName ) throws RemoteException;
    /**
     * Transaction 17: the name string, then the status as 1 or 0, in that order on the wire.
     */
    public boolean setEnabled( final String packageName, final boolean status ) throws RemoteException;
    /**
     * The callback crosses as a binder, and null is allowed. The stub turns it back into a local
     * object or a proxy before calling registerStatusCallback.
     */
    public boolean registerStatusCallback( final ScanStatusCallback callback ) throws RemoteException;
    public boolean registerDeleteCallback( final DeleteStatusCallback callback ) throws RemoteException;
    /**
     * Transaction 27. On the service side the binder is matched against the descriptor
     * "com.telteno.ufo.ILogger".
     */
    public boolean registerLogger( final Logger2 callback ) throws RemoteException;
    /**
     * Transaction 14. The callback arrives on the service side as a newly built proxy when it
     * comes from another process.
     */
    public void unregisterStatusCallback( final ScanStatusCallback callback ) throws RemoteException;
    public void stopScan() throws RemoteException;
    public void clearResults() throws RemoteException;
    public void cancel( final boolean suppressNotification ) throws RemoteException;
    /**
     * Transaction 9. The boolean is sent as 1 or 0 and a long comes back.
     */
    public long getTotalSize( final boolean forward ) throws RemoteException;
    public void removeEntry( final String packageName ) throws RemoteException;
    public long getFileSize( final String packageName ) throws RemoteException;
    /**
     * The proxy writes the list with writeStringList, so its elements are expected to be Strings.
     * The stub reads it back as an ArrayList of strings, or null when a null list was sent.
     */
    public boolean scanFiles( final ArrayList files ) throws RemoteException;
    /**
     * Transaction 20: hash first, then label.
     */
    public boolean isPaired( final String hash, final String label ) throws RemoteException;
    public boolean setMode( final int mode ) throws RemoteException;
    /**
     * Transaction 30. The notification is written first as a presence int plus its parcel, and the
     * id follows it, so the id sits after the notification on the wire.
     */
    public boolean showNotification( final int id, final Notification status ) throws RemoteException;

    /**
     * Server-side base class. It receives transactions under the descriptor
     * "com.telteno.ufo.IScanManager", decodes them and calls the abstract methods that a concrete
     * service implements.
     */
    static abstract class ScanManagerStub extends Binder implements ScanManager {
        /**
         * Lower bound for call codes. Only codes above it, up to IBinder.LAST_CALL_TRANSACTION,
         * get the interface token check in onTransact, and this stub uses 1 to 45.
         */
        public static final int NO_TRANSACTION = 0;

        public ScanManagerStub() {
            // Registers this object under the descriptor. In the same process queryLocalInterface
            // then returns it, and asInterface hands back the stub directly without building a
            // proxy.
            attachInterface( this, "com.telteno.ufo.IScanManager" );
        }

        /**
         * These abstract methods sit only on the stub, not on ScanManager, so ScanManagerProxy has
         * no method for them. Each is served only through its code in onTransact; for example code
         * 4 carries three strings to scanPackage.
         */
        abstract public long scanPackage( final String packageName, final String label, final String versionName )
                throws RemoteException;
        abstract public boolean addIgnoredPaths( final ArrayList paths ) throws RemoteException;
        /**
         * Reached by code 21, which reads a long and then an int flag.
         */
        abstract public void setPaused( final long milliseconds, final boolean indefinitely ) throws RemoteException;
        abstract public void setVerbose( final boolean status ) throws RemoteException;
        abstract public void setAutoScan( final boolean status ) throws RemoteException;
        abstract public long getLastScanTime() throws RemoteException;
        abstract public boolean hasExpired( final long milliseconds ) throws RemoteException;
        abstract public String getVersion() throws RemoteException;
        /**
         * Reached by code 12. Only a presence int and the version string of the returned object go
         * back.
         */
        abstract public ScanResult2 getStatus() throws RemoteException;
        abstract public long computeHash( final String packageName ) throws RemoteException;
        abstract public ArrayList getIgnoredPaths() throws RemoteException;
        abstract public boolean isSafe( final String packageName ) throws RemoteException;
        abstract public boolean isBlocked( final String packageName ) throws RemoteException;
        abstract public boolean isWhitelisted( final String packageName ) throws RemoteException;
        abstract public boolean isClean( final String packageName ) throws RemoteException;
        abstract public boolean isSuspicious( final String packageName ) throws RemoteException;
        abstract public boolean isInfected( final String packageName ) throws RemoteException;
        abstract public boolean isIgnored( final String packageName ) throws RemoteException;
        abstract public long scanUrl( final String packageName, final String label, final String versionName,
                boolean useCache ) throws RemoteException;
        abstract public long scanArchive( final String packageName, final String label, final String into,
                boolean deleteOriginal ) throws RemoteException;
        abstract public long scanApk( final String packageName, final String label, final String versionName,
                final String into, final boolean suppressDeletePrompt ) throws RemoteException;
        /**
         * Reached by code 2, which reads four strings. The last one is passed as a String, not a
         * boolean.
         */
        abstract public long scanFolder( final String packageName, final String label, final String versionName,
                final String recursive ) throws RemoteException;
        abstract public long startFullScan( final boolean suppressDeletePrompt ) throws RemoteException;
        /**
         * Reached by code 22. A null intent is allowed and arrives as a presence int of 0.
         */
        abstract public void handleIntent( final Intent intent ) throws RemoteException;
        abstract public ArrayList listQuarantine() throws RemoteException;
        abstract public void unregisterDeleteCallback( final DeleteStatusCallback callback ) throws RemoteException;
        /**
         * Reached by code 11, which reads one long.
         */
        abstract public void setInterval( final long milliseconds ) throws RemoteException;

        /**
         * The service's own object when the binder lives in this process, otherwise a proxy that
         * sends each call across.
         */
        public static ScanManager asInterface( final IBinder binder ) {
            // A null binder yields a null interface instead of a proxy that would fail on its
            // first call.
            if( binder == null ) {
                return null;
            }
            // Non-null only when the binder is a local object that attached this same descriptor,
            // as the constructor does.
            IInterface local = binder.queryLocalInterface( "com.telteno.ufo.IScanManager" );
            if( local instanceof ScanManager ) {
                return (ScanManager)local;
            }
            // A new proxy is built on every call here, and none is cached. Its only state is the
            // binder it sends through.
            ScanManagerProxy proxy = new ScanManagerProxy();
            proxy.remote = binder;
            return proxy;
        }

        @Override
        public final IBinder asBinder() {
            // A local stub is its own binder, so writeStrongInterface on it sends this object.
            return this;
        }

        // Unpacks the arguments of each call, dispatches it and writes back the results
        @Override
        public final boolean onTransact( final int code, final Parcel data, final Parcel reply, final int flags )
                throws RemoteException {
            // Set to true by every handled code; only the default branch lets Binder decide.
            boolean result;
            // IBinder.INTERFACE_TRANSACTION lies above LAST_CALL_TRANSACTION, so the descriptor
            // query skips the token check. For call codes, enforceInterface throws a
            // SecurityException when the caller's token names a different interface.
            if( code > NO_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION ) {
                // Check the interface token
                data.enforceInterface( "com.telteno.ufo.IScanManager" );
            }
            // Answers a descriptor query with the interface name, and nothing is read from data.
            if( code == IBinder.INTERFACE_TRANSACTION ) {
                reply.writeString( "com.telteno.ufo.IScanManager" );
                result = true;
            } else {
                // Each case reads the arguments in the exact order the sender wrote them. It
                // writes the no-exception marker and then the result, so the reader must call
                // readException before reading the value.
                switch( code ) {
                    case 1:
                        result = true;
                        // Code 1: one string in, one long out.
                        long miResult0 = computeHash( data.readString() );
                        reply.writeNoException();
                        reply.writeLong( miResult0 );
                        break;
                    case 2:
                        result = true;
                        // Java evaluates arguments left to right, so these four reads match the
                        // wire order of the four parameters.
                        long miResult1 = scanFolder( data.readString(), data.readString(), data.readString(),
                                data.readString() );
                        reply.writeNoException();
                        reply.writeLong( miResult1 );
                        break;
                    case 3:
                        result = true;
                        // Code 3 takes no arguments and only the long is written back.
                        long miResult2 = getLastScanTime();
                        reply.writeNoException();
                        reply.writeLong( miResult2 );
                        break;
                    case 4:
                        result = true;
                        // Code 4: three strings, read in parameter order.
                        long miResult3 = scanPackage( data.readString(), data.readString(), data.readString() );
                        reply.writeNoException();
                        reply.writeLong( miResult3 );
                        break;
                    case 5:
                        result = true;
                        // The int after the string becomes the boolean: 0 is false, anything else
                        // is true.
                        long miResult4 = startFileScan( data.readString(), data.readInt() != 0 );
                        reply.writeNoException();
                        reply.writeLong( miResult4 );
                        break;
                    case 6: {
                        result = true;
                        // The wire order is name, flag, label, versionName, into, but the flag is
                        // the last parameter. So the name and flag are read into locals first and
                        // the remaining three strings are read inline; reading all strings first
                        // would take the flag's int as a string.
                        String packageName = data.readString();
                        boolean suppressDeletePrompt = data.readInt() != 0;
                        long miResult5 = scanApk( packageName, data.readString(), data.readString(),
                                data.readString(), suppressDeletePrompt );
                        reply.writeNoException();
                        reply.writeLong( miResult5 );
                        break;
                    }
                    case 7:
                        result = true;
                        // Code 7 carries only the flag.
                        long miResult6 = startFullScan( data.readInt() != 0 );
                        reply.writeNoException();
                        reply.writeLong( miResult6 );
                        break;
                    case 8: {
                        result = true;
                        // Here the flag comes first on the wire, before the three strings, so it
                        // is read before the call builds its arguments.
                        boolean useCache = data.readInt() != 0;
                        long miResult7 = scanUrl( data.readString(), data.readString(), data.readString(),
                                useCache );
                        reply.writeNoException();
                        reply.writeLong( miResult7 );
                        break;
                    }
                    case 9:
                        result = true;
                        // Code 9: a flag in, a long out.
                        long miResult8 = getTotalSize( data.readInt() != 0 );
                        reply.writeNoException();
                        reply.writeLong( miResult8 );
                        break;
                    case 10: {
                        result = true;
                        // Same layout as code 8: flag first, then three strings, with the flag
                        // passed last.
                        boolean deleteOriginal = data.readInt() != 0;
                        long miResult9 = scanArchive( data.readString(), data.readString(), data.readString(),
                                deleteOriginal );
                        reply.writeNoException();
                        reply.writeLong( miResult9 );
                        break;
                    }
                    case 11:
                        result = true;
                        // Code 11 writes back only the no-exception marker.
                        setInterval( data.readLong() );
                        reply.writeNoException();
                        break;
                    case 12:
                        result = true;
                        // Code 12 reads nothing from data.
                        ScanResult2 miResult10 = getStatus();
                        reply.writeNoException();
                        // A nullable result is sent as a presence int, 1 or 0, followed by the
                        // data only when it is 1. Only the version field of ScanResult2 crosses the
                        // wire.
                        if( miResult10 != null ) {
                            reply.writeInt( 1 );
                            reply.writeString( miResult10.version );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 13: {
                        result = true;
                        // A null binder leaves callback null, and null is still passed to
                        // registerStatusCallback.
                        IBinder binder = data.readStrongBinder();
                        ScanStatusCallback callback = null;
                        if( binder != null ) {
                            // A callback that lives in this process comes back as the original
                            // object, so calls on it go straight to the object without a Parcel.
                            IInterface local = binder.queryLocalInterface( "com.telteno.ufo.IScanStatusCallback" );
                            if( local instanceof ScanStatusCallback ) {
                                callback = (ScanStatusCallback)local;
                            } else {
                                // A callback from another process gets a new proxy, which wraps
                                // the received binder in remote.
                                ScanStatusCallback.ScanStatusCallbackStub.ScanStatusCallbackProxy proxy =
                                        new ScanStatusCallback.ScanStatusCallbackStub.ScanStatusCallbackProxy();
                                callback = proxy;
                                proxy.remote = binder;
                            }
                        }
                        boolean miResult11 = registerStatusCallback( callback );
                        reply.writeNoException();
                        // Booleans go back as int 1 or 0.
                        if( miResult11 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    }
                    case 14: {
                        result = true;
                        // The binder is unwrapped the same way as in code 13. For a remote
                        // callback a fresh proxy is built each time, so the object passed to
                        // unregisterStatusCallback is not the same Java object that
                        // registerStatusCallback received.
                        IBinder binder = data.readStrongBinder();
                        ScanStatusCallback callback = null;
                        if( binder != null ) {
                            IInterface local = binder.queryLocalInterface( "com.telteno.ufo.IScanStatusCallback" );
                            if( local instanceof ScanStatusCallback ) {
                                callback = (ScanStatusCallback)local;
                            } else {
                                ScanStatusCallback.ScanStatusCallbackStub.ScanStatusCallbackProxy proxy =
                                        new ScanStatusCallback.ScanStatusCallbackStub.ScanStatusCallbackProxy();
                                callback = proxy;
                                proxy.remote = binder;
                            }
                        }
                        unregisterStatusCallback( callback );
                        reply.writeNoException();
                        break;
                    }
                    case 15: {
                        result = true;
                        // Same unwrapping as code 13, but with the delete-status descriptor and
                        // proxy type.
                        IBinder binder = data.readStrongBinder();
                        DeleteStatusCallback callback = null;
                        if( binder != null ) {
                            IInterface local = binder.queryLocalInterface( "com.telteno.ufo.IDeleteStatusCallback" );
                            if( local instanceof DeleteStatusCallback ) {
                                callback = (DeleteStatusCallback)local;
                            } else {
                                DeleteStatusCallback.DeleteStatusCallbackStub.DeleteStatusCallbackProxy proxy =
                                        new DeleteStatusCallback.DeleteStatusCallbackStub.DeleteStatusCallbackProxy();
                                callback = proxy;
                                proxy.remote = binder;
                            }
                        }
                        // The registration result goes back as 1 or 0.
                        boolean miResult12 = registerDeleteCallback( callback );
                        reply.writeNoException();
                        if( miResult12 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    }
                    case 16: {
                        result = true;
                        // As in code 14, a remote callback arrives here as a new proxy object, not
                        // the one handed to registerDeleteCallback.
                        IBinder binder = data.readStrongBinder();
                        DeleteStatusCallback callback = null;
                        if( binder != null ) {
                            IInterface local = binder.queryLocalInterface( "com.telteno.ufo.IDeleteStatusCallback" );
                            if( local instanceof DeleteStatusCallback ) {
                                callback = (DeleteStatusCallback)local;
                            } else {
                                DeleteStatusCallback.DeleteStatusCallbackStub.DeleteStatusCallbackProxy proxy =
                                        new DeleteStatusCallback.DeleteStatusCallbackStub.DeleteStatusCallbackProxy();
                                callback = proxy;
                                proxy.remote = binder;
                            }
                        }
                        unregisterDeleteCallback( callback );
                        reply.writeNoException();
                        break;
                    }
                    case 17:
                        result = true;
                        // Code 17: a string, then an int read as the status flag.
                        boolean miResult13 = setEnabled( data.readString(), data.readInt() != 0 );
                        reply.writeNoException();
                        if( miResult13 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 18:
                        result = true;
                        // Codes 18, 19, 33 to 36, 38, 39 and 41 share one shape: one string in, a
                        // 1 or 0 back.
                        boolean miResult14 = isIgnored( data.readString() );
                        reply.writeNoException();
                        if( miResult14 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 19:
                        result = true;
                        boolean miResult15 = isInfected( data.readString() );
                        reply.writeNoException();
                        if( miResult15 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 20:
                        result = true;
                        // Code 20 reads two strings, hash then label, matching the proxy's
                        // isPaired.
                        boolean miResult16 = isPaired( data.readString(), data.readString() );
                        reply.writeNoException();
                        if( miResult16 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 21:
                        result = true;
                        // The long is read before the int, matching the parameter order.
                        setPaused( data.readLong(), data.readInt() != 0 );
                        reply.writeNoException();
                        break;
                    case 22:
                        result = true;
                        // A presence int of 0 means a null intent. Otherwise the Intent is rebuilt
                        // from the bytes that follow through its CREATOR.
                        handleIntent( data.readInt() != 0 ? Intent.CREATOR.createFromParcel( data ) : (Intent)null );
                        reply.writeNoException();
                        break;
                    case 23:
                        result = true;
                        // createStringArrayList returns null when the sender wrote a null list,
                        // which appears as length -1.
                        boolean miResult17 = scanFiles( data.createStringArrayList() );
                        reply.writeNoException();
                        if( miResult17 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 24:
                        result = true;
                        // Same list encoding as code 23.
                        boolean miResult18 = addIgnoredPaths( data.createStringArrayList() );
                        reply.writeNoException();
                        if( miResult18 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 25:
                        result = true;
                        clearResults();
                        reply.writeNoException();
                        break;
                    case 26:
                        result = true;
                        // The mode is a plain int, not converted to a boolean.
                        boolean miResult19 = setMode( data.readInt() );
                        reply.writeNoException();
                        if( miResult19 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 27: {
                        result = true;
                        // The binder is unwrapped with the logger's own descriptor; the existing
                        // comment below explains the name.
                        IBinder binder = data.readStrongBinder();
                        Logger2 logger = null;
                        if( binder != null ) {
                            // The logger descriptor is "com.telteno.ufo.ILogger", not a name
                            // derived from Logger2. It has to match whatever the client's logger
                            // stub attached.
                            IInterface local = binder.queryLocalInterface( "com.telteno.ufo.ILogger" );
                            if( local instanceof Logger2 ) {
                                logger = (Logger2)local;
                            } else {
                                // A logger from another process is reached through a new
                                // LoggerProxy around its binder.
                                Logger2.LoggerStub.LoggerProxy proxy = new Logger2.LoggerStub.LoggerProxy();
                                logger = proxy;
                                proxy.remote = binder;
                            }
                        }
                        boolean miResult20 = registerLogger( logger );
                        reply.writeNoException();
                        if( miResult20 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    }
                    case 28:
                        result = true;
                        // Code 28 reads a long and answers with 1 or 0.
                        boolean miResult21 = hasExpired( data.readLong() );
                        reply.writeNoException();
                        if( miResult21 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 29:
                        result = true;
                        // Code 29 carries only a flag and writes back just the marker.
                        setAutoScan( data.readInt() != 0 );
                        reply.writeNoException();
                        break;
                    case 30: {
                        result = true;
                        // The presence int and the Notification are read before the id because the
                        // proxy writes the notification first. Reading the id first would take the
                        // presence flag as the id.
                        Notification notification = data.readInt() != 0
                                ? Notification.CREATOR.createFromParcel( data ) : (Notification)null;
                        boolean miResult22 = showNotification( data.readInt(), notification );
                        reply.writeNoException();
                        if( miResult22 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    }
                    case 31:
                        result = true;
                        // Code 31: one flag in, only the marker back.
                        cancel( data.readInt() != 0 );
                        reply.writeNoException();
                        break;
                    case 32:
                        result = true;
                        // Code 32 has the same layout as code 31.
                        setVerbose( data.readInt() != 0 );
                        reply.writeNoException();
                        break;
                    case 33:
                        result = true;
                        boolean miResult23 = isBlocked( data.readString() );
                        reply.writeNoException();
                        if( miResult23 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 34:
                        result = true;
                        boolean miResult24 = isQuarantined( data.readString() );
                        reply.writeNoException();
                        if( miResult24 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 35:
                        result = true;
                        boolean miResult25 = isWhitelisted( data.readString() );
                        reply.writeNoException();
                        if( miResult25 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 36:
                        result = true;
                        boolean miResult26 = isSafe( data.readString() );
                        reply.writeNoException();
                        if( miResult26 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 37:
                        result = true;
                        // writeStringList writes a null list as length -1, so a null result stays
                        // null for a reader using createStringArrayList.
                        ArrayList miResult27 = getIgnoredPaths();
                        reply.writeNoException();
                        reply.writeStringList( miResult27 );
                        break;
                    case 38:
                        result = true;
                        boolean miResult28 = isSuspicious( data.readString() );
                        reply.writeNoException();
                        if( miResult28 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 39:
                        result = true;
                        boolean miResult29 = isClean( data.readString() );
                        reply.writeNoException();
                        if( miResult29 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 40:
                        result = true;
                        // Same encoding as code 37.
                        ArrayList miResult30 = listQuarantine();
                        reply.writeNoException();
                        reply.writeStringList( miResult30 );
                        break;
                    case 41:
                        result = true;
                        boolean miResult31 = isExcluded( data.readString() );
                        reply.writeNoException();
                        if( miResult31 ) {
                            reply.writeInt( 1 );
                        } else {
                            reply.writeInt( 0 );
                        }
                        break;
                    case 42:
                        result = true;
                        // writeString carries a null version as null, not as an empty string.
                        String miResult32 = getVersion();
                        reply.writeNoException();
                        reply.writeString( miResult32 );
                        break;
                    case 43:
                        result = true;
                        long miResult33 = getFileSize( data.readString() );
                        reply.writeNoException();
                        reply.writeLong( miResult33 );
                        break;
                    case 44:
                        result = true;
                        // Code 44 has no arguments and no result beyond the marker.
                        stopScan();
                        reply.writeNoException();
                        break;
                    case 45:
                        result = true;
                        // Code 45 reads one string and returns only the marker.
                        removeEntry( data.readString() );
                        reply.writeNoException();
                        break;
                    default:
                        // Unknown codes fall back to Binder.onTransact, which serves the system's
                        // own transactions and returns false for codes it does not know.
                        result = super.onTransact( code, data, reply, flags );
                }
            }
            return result;
        }

        public static final class ScanManagerProxy implements ScanManager {
            /**
             * Must be set before any call; asInterface and the callback unwrapping in onTransact
             * set it right after construction.
             */
            public IBinder remote;

            @Override
            public final boolean isPaired( final String hash, final String label ) throws RemoteException {
                // Declared outside the try so that the value read inside it can be returned after
                // the Parcels are recycled.
                boolean result;
                // Both Parcels come from a pool, and the finally block returns them even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be written first, because onTransact checks it before reading
                    // any argument.
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    data.writeString( hash );
                    data.writeString( label );
                    // Flags 0 make this a two-way call that blocks until the service has filled
                    // reply.
                    this.remote.transact( 20, data, reply, 0 );
                    // Rethrows an exception the service wrote in place of the no-exception marker;
                    // otherwise it consumes the marker so the next read reaches the result.
                    reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 the stub writes.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final long startFileScan( final String file, final boolean onDemand ) throws RemoteException {
                long result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    data.writeString( file );
                    data.writeInt( onDemand ? 1 : 0 );
                    this.remote.transact( 5, data, reply, 0 );
                    reply.readException();
                    // The long follows the marker directly, as written by case 5.
                    result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final boolean showNotification( final int flags, final Notification notification )
                    throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    // The presence int lets the stub tell a null notification apart from one to
                    // rebuild through Notification.CREATOR.
                    if( notification != null ) {
                        data.writeInt( 1 );
                        notification.writeToParcel( data, 0 );
                    } else {
                        data.writeInt( 0 );
                    }
                    // The int is written after the notification, matching case 30, which reads the
                    // notification before it reads the int.
                    data.writeInt( flags );
                    this.remote.transact( 30, data, reply, 0 );
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final boolean registerStatusCallback( final ScanStatusCallback callback ) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    // writeStrongInterface writes the callback's asBinder(), or null for a null
                    // callback. The service rebuilds its side from that binder.
                    data.writeStrongInterface( callback );
                    this.remote.transact( 13, data, reply, 0 );
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final boolean registerDeleteCallback( final DeleteStatusCallback callback ) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    // Goes out on code 15, where the stub matches the binder against the
                    // delete-status descriptor.
                    data.writeStrongInterface( callback );
                    this.remote.transact( 15, data, reply, 0 );
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final void unregisterStatusCallback( final ScanStatusCallback callback ) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    data.writeStrongInterface( callback );
                    // Code 14 returns no value, so only readException follows.
                    this.remote.transact( 14, data, reply, 0 );
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                // Returns the wrapped binder. Passing this proxy on through writeStrongInterface
                // therefore forwards the original service binder, not a second wrapper.
                return this.remote;
            }

            @Override
            public final void stopScan() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    // Code 44 carries nothing but the token.
                    this.remote.transact( 44, data, reply, 0 );
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void clearResults() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    // Code 25 carries nothing but the token.
                    this.remote.transact( 25, data, reply, 0 );
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void cancel( final boolean suppressNotification ) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    // The flag is encoded as 1 or 0, and case 31 reads any nonzero value as true.
                    data.writeInt( suppressNotification ? 1 : 0 );
                    this.remote.transact( 31, data, reply, 0 );
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final long getTotalSize( final boolean forward ) throws RemoteException {
                long result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    data.writeInt( forward ? 1 : 0 );
                    // Code 9 answers with a long, read after the marker.
                    this.remote.transact( 9, data, reply, 0 );
                    reply.readException();
                    result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final void removeEntry( final String packageName ) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    data.writeString( packageName );
                    // Code 45 sends the name and expects only the marker back.
                    this.remote.transact( 45, data, reply, 0 );
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final long getFileSize( final String packageName ) throws RemoteException {
                long result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    data.writeString( packageName );
                    // Code 43 answers with a long, read after the marker.
                    this.remote.transact( 43, data, reply, 0 );
                    reply.readException();
                    result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final boolean scanFiles( final ArrayList packages ) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    // Sent as a length followed by each string, or as length -1 for a null list,
                    // which case 23 turns back into null.
                    data.writeStringList( packages );
                    this.remote.transact( 23, data, reply, 0 );
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final boolean isExcluded( final String packageName ) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    data.writeString( packageName );
                    // Code 41 answers with 1 or 0.
                    this.remote.transact( 41, data, reply, 0 );
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final boolean setEnabled( final String packageName, final boolean status ) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    data.writeString( packageName );
                    // The name goes first and the flag second, the order case 17 reads them in.
                    data.writeInt( status ? 1 : 0 );
                    this.remote.transact( 17, data, reply, 0 );
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final boolean isQuarantined( final String packageName ) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    data.writeString( packageName );
                    // Code 34 answers with 1 or 0.
                    this.remote.transact( 34, data, reply, 0 );
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final boolean setMode( final int status ) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    // The int is sent as is, and case 26 passes it to setMode without turning it
                    // into a boolean.
                    data.writeInt( status );
                    this.remote.transact( 26, data, reply, 0 );
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public final boolean registerLogger( final Logger2 callback ) throws RemoteException {
                boolean result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken( "com.telteno.ufo.IScanManager" );
                    // Null is allowed here; case 27 then passes a null logger to registerLogger.
                    data.writeStrongInterface( callback );
                    this.remote.transact( 27, data, reply, 0 );
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

    }

}
