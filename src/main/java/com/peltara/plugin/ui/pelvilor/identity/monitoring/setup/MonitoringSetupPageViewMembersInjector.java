/*
 * Sets the package-private presenter field of a MonitoringSetupPageView directly, so the presenter
 * is assigned from outside the view's constructor.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import d.MembersInjector;

public final class MonitoringSetupPageViewMembersInjector implements MembersInjector<MonitoringSetupPageView> {

    public static void injectPresenter(MonitoringSetupPageView instance, MonitoringSetupPresenter presenter) {
        instance.presenter = presenter;
    }

}
