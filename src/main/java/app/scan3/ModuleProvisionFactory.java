/*
 * One factory class serves two provisions, chosen by kind: kind 0 builds a new NewsroomFactory
 * from the delegate's Application, and any other kind returns the delegate's ScanPreferences
 * unchanged. Each get asks the delegate again.
 */
package app.scan3;

import android.app.Application;

import app.info.Factory;

import newsroom.NewsroomFactory;

import javax.inject.Provider;

public final class ModuleProvisionFactory implements Factory {
    public final int kind;
    public final ScanModule module;
    public final Provider delegateProvider;

    public ModuleProvisionFactory(ScanModule module, Provider delegate, int kind) {
        this.kind = kind;
        this.module = module;
        this.delegateProvider = delegate;
    }

    @Override // app.info.Factory
    public final Object get() {
        int kind = this.kind;
        ScanModule module = this.module;
        Provider delegateProvider = this.delegateProvider;
        // Any kind other than 0, for example 1 or 5, takes the default branch and casts the
        // delegate's value to ScanPreferences.
        switch (kind) {
            case 0:
                Application application = (Application) delegateProvider.get();
                module.getClass();
                return new NewsroomFactory(application);
            default:
                ScanPreferences scanPrefsProvider = (ScanPreferences) delegateProvider.get();
                module.getClass();
                // A null from the delegate becomes a NullPointerException, since this provision
                // may not yield null.
                if (scanPrefsProvider != null) {
                    return scanPrefsProvider;
                }
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
