/*
 * Each get() wraps the Application from its provider in a new ScanDependencies.ApplicationHolder,
 * so every call yields a fresh holder.
 */
package app.scanner.di;

import android.app.Application;

import app.di.factory.InstanceFactory;

import util.provider.Provider;

public final class ApplicationHolderFactory implements InstanceFactory {
    public final Provider<Application> applicationProvider;

    public ApplicationHolderFactory(Provider<Application> provider) {
        this.applicationProvider = provider;
    }

    @Override
    public final Object get() {
        return new ScanDependencies.ApplicationHolder(this.applicationProvider.get());
    }
}
