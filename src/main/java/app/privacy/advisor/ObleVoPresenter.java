package app.privacy.advisor;

import java.util.HashMap;

import app.entitlement4.TaskCallable;
import app.init2.Callback;
import rx.Observable;
import rx.Scheduler;

public final class ObleVoPresenter implements Callback {
    public HashMap cache;
    public final Scheduler scheduler;

    public ObleVoPresenter(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void execute() {
        // Each run replaces the map, so entries from earlier runs are dropped.
        this.cache = new HashMap();
        Observable.fromCallable(new TaskCallable(this, 8)).subscribeOn(this.scheduler).subscribe();
    }
}
