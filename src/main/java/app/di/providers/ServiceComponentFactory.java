/*
 * Supplies one of several service-level objects by variant: feature groups built from the module,
 * an AuthDataSubject, or one of two service component types. Each get() call constructs a new
 * object.
 */
package app.di.providers;

import app.animation.Messages;
import feature.FeatureState;
import subjects.AuthDataSubject;

public final class ServiceComponentFactory implements dagger.internal.Factory {
    // Selects which binding this provider supplies.
    public final int variant;
    public final AppModule module;

    public ServiceComponentFactory(AppModule appModule, int variant) {
        this.variant = variant;
        this.module = appModule;
    }

    /**
     * Only variant 0 gives false; every other variant, including each one that get() routes here,
     * gives true.
     */
    public final FeatureState createFeature() {
        switch (this.variant) {
            case 0:
                return Messages.createFeatureGroup(this.module, false);
            default:
                return Messages.createFeatureGroup(this.module, true);
        }
    }

    @Override
    public Object get() {
        switch (this.variant) {
            case 0:
                // Variants 2, 3 and 5 also call createFeature and go through its non-zero branch,
                // so they all receive a group built with true.
                return createFeature();
            case 1:
                return AuthDataSubject.create();
            case 2:
                return createFeature();
            case 3:
                return createFeature();
            case 4:
                return new DefaultServiceComponent();
            case 5:
                return createFeature();
            default:
                // Any variant above 5, and any negative one, gets an IndexedServiceComponent built
                // with 0.
                return new IndexedServiceComponent(0);
        }
    }
}
