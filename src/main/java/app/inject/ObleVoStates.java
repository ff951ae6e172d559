package app.inject;

import android.content.pm.PackageManager;
import app.account3.TaskCallable;
import app.di.providers.ObjectFunction;
import app.functions.IndexedFunction;
import app.messaging.ResultMapper;
import app.privacy.advisor.PermissionGroupGranteesInfo;
import app.privacy.advisor.PermissionGroupSource;
import app.privacy.advisor.ObleVoPresenter;
import app.rx.dispatch.CaseDispatcher;
import app.vpn.CallbackDispatcher;
import app.work.tasks.DeferredTask;
import rx.Observable;
import rx.internal.operators.k2_2;

public final class ObleVoStates implements PermissionGroupSource {
    public final PackageManager packageManager;
    public final ObleVoPresenter presenter;

    public ObleVoStates(PackageManager packageManager, ObleVoPresenter presenter) {
        this.packageManager = packageManager;
        this.presenter = presenter;
    }

    @Override
    public final Observable<PermissionGroupGranteesInfo> observeGranteesInfo(boolean includeSystem) {
        // The same k2_2.f value wraps both chains below.
        rx.functions.Func0 granteesStream = k2_2.f;
        k2_2 first = k2_2.g0(Observable.fromCallable(new TaskCallable(this, 14)).flatMap(new ObjectFunction(16)).flatMap(new CaseDispatcher(this, 16)).filter(new CallbackDispatcher(this, 16)), granteesStream);
        // shared is created once per call and reaches every kind-0 ObleVoCall as its arg.
        Observable shared = Observable.unsafeCreate(new rx.internal.operators.p_2<>(first));
        Observable pairs = Observable.fromCallable(new DeferredTask(this.presenter, 17))
                .flatMap(new IndexedFunction(18))
                .flatMap(new ResultMapper(this, 14));
        // includeSystem is passed as the flag and ends up as PermissionCheck.requireGranted.
        k2_2 second = k2_2.g0(pairs.flatMap(new ObleVoCall(includeSystem, 0, shared)), granteesStream);
        return Observable.unsafeCreate(new rx.internal.operators.p_2<>(second));
    }
}
