package app.alletec;

import acquisition.priority.AcquisitionManager;
import newsroom.NewsroomFactory;
import app.options.AlleTecOptions;

/**
 * Builds a new AlleTecController on every get() and reads each dependency from its provider at that
 * moment.
 */
public final class ControllerFactory implements dagger.internal.Factory {

    public final hq0.a_2<AcquisitionManager.ApplicationHolder> sessionFactory;
    public final hq0.a_2<NewsroomFactory> bindingFactory;
    public final hq0.a_2<AlleTecOptions> settingsFactory;

    public ControllerFactory(hq0.a_2<AcquisitionManager.ApplicationHolder> sessionFactory, hq0.a_2<NewsroomFactory> bindingFactory, hq0.a_2<AlleTecOptions> settingsFactory) {
        this.sessionFactory = sessionFactory;
        this.bindingFactory = bindingFactory;
        this.settingsFactory = settingsFactory;
    }

    @Override
    public final Object get() {
        // Nothing is cached between calls, so each controller gets whatever the providers return
        // now.
        AcquisitionManager.ApplicationHolder sessionFactory = this.sessionFactory.get();
        NewsroomFactory bindingFactory = this.bindingFactory.get();
        AlleTecOptions settings = settingsFactory.get();
        return new AlleTecController(sessionFactory, bindingFactory, settings);
    }
}
