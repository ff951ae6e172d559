/*
 * Keeps the context and listener for a file scan, plus the current session, which cancel stops and
 * then clears while holding the instance lock.
 */
package app.filesecurity.scan;

import android.content.Context;

import app.watch.FsmCore;
import com.peltara.filesecurity.internal.ScanRequestHandler;

public final class ScanHolder {
    public final Context context;
    public final ScanListener listener;
    public FsmCore session;

    public ScanHolder(Context context2, ScanRequestHandler scanRequestHandler){
        this.context = context2;
        this.listener = scanRequestHandler;
    }

    /**
     * Passes the flag through to stop; a second call, or a call made when no session is set, does
     * nothing.
     */
    public final synchronized void cancel(boolean z){
        FsmCore fsmCore = this.session;
        if(fsmCore != null){
            fsmCore.stop(z);
            this.session = null;
        }
    }
}
