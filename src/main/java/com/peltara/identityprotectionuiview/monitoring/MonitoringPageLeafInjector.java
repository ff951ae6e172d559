/*
 * Declares injection for MonitoringPageLeaf. A builder is typed by the concrete injector it yields
 * as a ComponentProvider, takes a MonitoringPageModule, and then supplies that injector.
 */
package com.peltara.identityprotectionuiview.monitoring;

import com.peltara.di.ComponentProvider;

/**
 * Injector for MonitoringPageLeaf
 */
public interface MonitoringPageLeafInjector {

    void inject(MonitoringPageLeaf target);

    interface MonitoringPageLeafInjectorBuilder<T extends MonitoringPageLeafInjector> extends ComponentProvider<T> {
        MonitoringPageLeafInjectorBuilder<T> setModule(MonitoringPageModule module);
    }
}
