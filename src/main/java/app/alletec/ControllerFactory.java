/*
 * A Dagger factory that holds one provider for each constructor argument of AlleTecController.
 */
package app.alletec;

import acquisition.priority.AcquisitionManager;
import newsroom.NewsroomFactory;
import app.options.AlleTecOptions;

/**
 * Builds a new AlleTecController on every get() and reads each dependency from its provider at that
 * moment.
 */
public final class ControllerFactory implements dagger.internal.Factory {

    public final javax.inject.Provider<AcquisitionManager.ApplicationHolder> sessionFactory;
    public final javax.inject.Provider<NewsroomFactory> bindingFactory;
    public final javax.inject.Provider<AlleTecOptions> settingsFactory;

    public ControllerFactory(javax.inject.Provider<AcquisitionManager.ApplicationHolder> sessionFactory, javax.inject.Provider<NewsroomFactory> bindingFactory, javax.inject.Provider<AlleTecOptions> settingsFactory) {
        this.sessionFactory = sessionFactory;
        this.bindingFactory = bindingFactory;
        this.settingsFactory = settingsFactory;
    }

    /**
     * Returns Object because the raw dagger Factory type is implemented, so callers cast the
     * result. Providers are read in the order holder, newsroom factory, options, and are passed in
     * that same order. Nothing is cached, so two calls give two distinct controllers.
     */
    @Override
    public final Object get() {
        AcquisitionManager.ApplicationHolder sessionFactory = this.sessionFactory.get();
        NewsroomFactory bindingFactory = this.bindingFactory.get();
        AlleTecOptions settings = settingsFactory.get();
        return new AlleTecController(sessionFactory, bindingFactory, settings);
    }
}
