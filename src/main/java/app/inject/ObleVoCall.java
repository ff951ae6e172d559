/*
 * RxJava function that maps its input to an Observable in one of three ways, chosen by kind. The
 * arg and flag fields mean something different in each branch: a package stream, an app-info
 * provider or a session tracker.
 */
package app.inject;

import app.bootstrap.ErrorLogAction;
import app.messaging.ResultMapper;
import app.threats.AppInfoProvider;
import app.threats.ThreatAppLoader;
import app.util.ValuePair;
import com.peltara.net.VpnTunnelStateLocator;
import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;
import vpn.VpnState;
import vpn.service.ConflictCheckFunc;
import vpn.service.SessionTracker;

public final class ObleVoCall implements rx.functions.Func1 {
    public final int kind;
    public final Object arg;
    public final boolean flag;

    public ObleVoCall(boolean flag, int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public final Object call(Object o) {
        int kind = this.kind;
        boolean flag = this.flag;
        Object arg = this.arg;
        switch (kind) {
            // Here arg must emit PackageInfo items, because PermissionCheck casts each one. The
            // input pair names the permission group. Matching packages are gathered into one list
            // and mapped by ResultMapper with code 15.
            case 0:
                return ((Observable) arg).filter(new PermissionCheck(flag, (ValuePair) o)).toList().map(new ResultMapper((ValuePair) o, 15));
            case 1:
                // The Void input is ignored. fromCallable runs a fresh ThreatAppLoader on each
                // subscription, not at mapping time.
                Void unused = (Void) o;
                return Observable.fromCallable(new ThreatAppLoader((AppInfoProvider) arg, flag));
            // Reached for every kind other than 0 and 1.
            default:
                VpnTunnelStateLocator.VpnTunnelState state = (VpnTunnelStateLocator.VpnTunnelState) o;
                SessionTracker tracker = (SessionTracker) arg;
                // When the tunnel is not Connected, repeated statuses are dropped and each status
                // is logged by ErrorLogAction code 16. switchMap then abandons the previous
                // ConflictCheckFunc stream whenever a new status arrives.
                if (state != VpnTunnelStateLocator.VpnTunnelState.Connected) {
                    return tracker.serviceMonitor.observeStatus().distinctUntilChanged().doOnNext(new ErrorLogAction(16)).switchMap(new ConflictCheckFunc(tracker, flag));
                }
                // Already connected: emit Running once, synchronously, then complete.
                return ScalarSynchronousObservable.create(VpnState.Running);
        }
    }
}
