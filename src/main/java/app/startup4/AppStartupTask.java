/*
 * Startup Callback whose execute chains source.observe() through V with the injected scheduler. It
 * then calls U with an ActionCallback and a SwitchCallback, each given this task and a fixed
 * number. The store and repository are kept as public fields next to the scheduler and source.
 */
package app.startup4;

import app.callbacks8.ActionCallback;
import app.factory.SwitchCallback;
import app.init2.Callback;
import com.peltara.shaded.slf4j.Logger;
import features.FeatureGroup;
import com.peltara.shaded.slf4j.LoggerFactory;
import vellalio.VellaLioCallback;
import vellalio.VellaLioListener;
import rx.Scheduler;

public final class AppStartupTask implements Callback {

    public final Logger logger;
    public final VellaLioCallback store;
    public final VellaLioListener repository;
    public final Scheduler scheduler;
    public final FeatureGroup source;


    public AppStartupTask(
            VellaLioCallback store,
            VellaLioListener repository,
            Scheduler scheduler,
            FeatureGroup source) {
        // Each instance gets its logger by the class's fully qualified name.
        this.logger = LoggerFactory.getLogger(AppStartupTask.class.getName());
        this.store = store;
        this.repository = repository;
        this.scheduler = scheduler;
        this.source = source;
    }

    @Override
    public void execute() {
        source.observe()
                .V(scheduler)
                .U(new ActionCallback(this, 18), new SwitchCallback(this, 15));
    }

}
