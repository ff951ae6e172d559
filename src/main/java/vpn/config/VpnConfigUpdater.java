/*
 * Runs the vpn config update both as a scheduled task and from app foreground events. runTask
 * fetches through the VpnConfigDao and reports SUCCESS only when a VpnResult arrives.
 * scheduleUpdates hangs a chain of steps, each bound to this object, onto
 * applicationForegroundedObservable. getVpnConfigObservable gives a Single of Unit built from
 * deferred steps bound to this object. At construction the generator's createTask is wrapped in a
 * Lazy instead of being called.
 */
package vpn.config;

import app.contacts.sync.ActionDispatcher;
import app.contacts2.ActionHandler;
import app.di.factory.DeferredCall;
import velnenex.SwitchFunction;
import blocking.SingleBlocker;
import com.peltara.shaded.slf4j.Logger;
import kotlinbase.Lazy;
import kotlinbase.LazyFactory;
import kotlinbase.Unit;
import kotlinfunctions.Function0;
import kotlinjvm.Intrinsics;
import kotlinjvm.Lambda;
import profilestore.VpnProfileStore;
import receiver.state.MultiStepFunc;
import rx.Observable;
import rx.Scheduler;
import rx.Single;
import taskparams.TaskParams;
import tasks.TaskResult;
import tasks.TaskSchedulerProvider;
import vpnconfigdata.VpnConfigDao;
import vpnrequest.VpnResult;

public final class VpnConfigUpdater
    implements VpnConfigService
{

    @Override
    public final void scheduleUpdates() {
        Observable observable = applicationForegroundedObservable;
        observable = observable.startWith(computationScheduler);
        // Case 0 of VpnConfigUpdateSubscriber does nothing with each value it sees.
        observable = observable.y(new VpnConfigUpdateSubscriber(this, 0));
        observable = observable.C(new MultiStepFunc(this, 14));
        observable = observable.lift(new SwitchFunction(this, 6));
        // Case 1 passes its input to logger.error as the Throwable of an error about scheduling
        // after app start.
        observable = observable.filter(new VpnConfigUpdateSubscriber(this, 1));
        observable.Z();
    }

    @Override
    public final Single<Unit> getVpnConfigObservable()
    {
        Single<Unit> observable = Single.j(new DeferredCall(this, 18)).e(new ActionDispatcher(this, 11)).c(new ActionHandler(this, 15));
        return observable;
    }

    @Override
    public final TaskResult runTask(TaskParams params) {
        // FAILURE is the default, so a thrown error and a null result both end as failure.
        TaskResult d1 = TaskResult.FAILURE;
        Intrinsics.f(params, "params");
        try {
            Single<VpnResult> observable = vpnConfigDao.fetchVpnConfigObservable();
            // Takes the Single's value through SingleBlocker; any non-null VpnResult counts as
            // success, whatever it contains.
            if (new SingleBlocker<>(observable).get() != null) {
                d1 = TaskResult.SUCCESS;
            }
        } catch (Throwable e) {
            String s = (String)params.tag;
            logger.error((new StringBuilder("error during task ")).append(s).append(" run").toString(), e);
        }
        return d1;
    }

    public VpnConfigUpdater(TaskSchedulerProvider taskschedulerprovider, VpnConfigDao vpnconfigdao, VpnConfigTaskGenerator vpnconfigtaskgenerator, VpnProfileStore vpnprofilestore, Observable<Boolean> observable, Scheduler scheduler, Logger logger1)
    {
        Intrinsics.f(taskschedulerprovider, "taskSchedulerAccessor");
        Intrinsics.f(vpnconfigdao, "vpnConfigDao");
        Intrinsics.f(vpnconfigtaskgenerator, "vpnConfigTaskGenerator");
        Intrinsics.f(vpnprofilestore, "vpnProfileStore");
        Intrinsics.f(observable, "applicationForegroundedObservable");
        Intrinsics.f(scheduler, "computationScheduler");
        Intrinsics.f(logger1, "logger");
        taskSchedulerAccessor = taskschedulerprovider;
        vpnConfigDao = vpnconfigdao;
        vpnConfigTaskGenerator = vpnconfigtaskgenerator;
        vpnProfileStore = vpnprofilestore;
        applicationForegroundedObservable = observable;
        computationScheduler = scheduler;
        logger = logger1;
        // The local class reads vpnConfigTaskGenerator through the enclosing instance, so that
        // field must be assigned before the lazy value is first computed, and the order here
        // ensures it.
        final class TaskGeneratorInvoker extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return VpnConfigUpdater.this.vpnConfigTaskGenerator.createTask();
            }

            public TaskGeneratorInvoker() {
                super(0);
            }
        }
        lazyTaskGenerator = LazyFactory.create(new TaskGeneratorInvoker());
    }
    public final Observable<Boolean> applicationForegroundedObservable;
    public final Logger logger;
    public final Lazy lazyTaskGenerator;
    public final Scheduler computationScheduler;
    public final TaskSchedulerProvider taskSchedulerAccessor;
    public final VpnConfigDao vpnConfigDao;
    public final VpnConfigTaskGenerator vpnConfigTaskGenerator;
    public final VpnProfileStore vpnProfileStore;
}
