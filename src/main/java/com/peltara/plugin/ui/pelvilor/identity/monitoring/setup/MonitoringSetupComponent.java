/*
 * MonitoringSetupPageView sets the module on the Builder, then calls get() and inject(this) on the
 * component.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import javax.inject.Provider;

public interface MonitoringSetupComponent {

    void inject(MonitoringSetupPageView view);

    interface Builder extends Provider<MonitoringSetupComponent> {
        Builder module(MonitoringSetupModule module);
    }

}
