/*
 * Injection factory that, on each get, takes the Application from its provider and wraps it in a
 * new AcquisitionManager.ApplicationHolder; the module is only checked to be non-null.
 */
package app.scan3;

import acquisition.priority.AcquisitionManager;

import android.app.Application;

import app.info.Factory;

import javax.inject.Provider;

public final class ConfigBuilderFactory implements Factory {
    public final ScanModule module;
    public final Provider<Application> applicationProvider;

    public ConfigBuilderFactory(ScanModule scanModule, Provider<Application> provider) {
        this.module = scanModule;
        this.applicationProvider = provider;
    }

    @Override // app.info.Factory
    public final Object get() {
        Application application = this.applicationProvider.get();
        // getClass throws NullPointerException when the module is null, so a missing module fails
        // here.
        this.module.getClass();
        return new AcquisitionManager.ApplicationHolder(application);
    }
}
