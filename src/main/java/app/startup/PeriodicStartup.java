/*
 * A startup callback that, when executed, may deliver pairs of integers into an injected subject
 * after a one-second delay on an injected scheduler.
 */
package app.startup;

import app.bootstrap.DispatchingFunc1;
import app.config2.BuildInfo2;
import app.di.providers.SwitchingCallable;
import app.init2.Callback;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.messaging.ResultMapper;
import app.pool.Pair;
import subjects.AuthDataSubject;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.peltara.shaded.slf4j.Logger;

import rx.Observable;
import rx.Scheduler;

import java.util.concurrent.TimeUnit;

public final class PeriodicStartup implements Callback {
    public final Logger logger;
    public final BuildInfo2 dispatcher;
    public final PackageManager packageManager;
    public final SharedPreferences prefs;
    public final AuthDataSubject<Pair<Integer, Integer>> resultSubject;
    public final Scheduler scheduler;

    public PeriodicStartup(SharedPreferences sharedPreferences, PackageManager packageManager, BuildInfo2 buildInfo, Scheduler scheduler, AuthDataSubject<Pair<Integer, Integer>> authDataSubject) {
        this.logger = LoggerFactory.getLogger(PeriodicStartup.class.getName());
        this.prefs = sharedPreferences;
        this.packageManager = packageManager;
        this.dispatcher = buildInfo;
        this.scheduler = scheduler;
        this.resultSubject = authDataSubject;
    }

    @Override // app.init2.Callback
    public final void execute() {
        // The timer fires once after one second on the scheduler. Its tick is expanded by
        // DispatchingFunc1 and mapped by ResultMapper, both bound to this instance.
        // SwitchingCallable then filters the values, and the pairs that pass go to resultSubject.
        Observable.timer(1L, TimeUnit.SECONDS, this.scheduler).flatMap(new DispatchingFunc1(this, 8)).map(new ResultMapper(this, 3)).filter(new SwitchingCallable(4)).subscribeOn(this.scheduler).subscribe(this.resultSubject);
    }
}
