/*
 * Supplies the objects of the monitoring setup screen, all built around the
 * MonitoringSetupPageView passed to the constructor. The view itself serves as the PageRouter.
 * Leaves are made from a BuilderMap and then wrapped as Refreshable pages: the page leaf through
 * MonitoringPageLeafAdapter and the consent leaf through MonitoringConsentLeafWrapper. The factory
 * classes in this package call these methods, and each method other than providePresenter and
 * createObjectGraph creates a new object on each call.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import com.peltara.appcoreui.ui.view.main.identity.monitoring.leaf.MonitoringPageLeafAdapter;
import com.peltara.identityprotectionuiview.monitoring.MonitoringPageLeaf;
import com.peltara.identityprotectionuiview.monitoring.MonitoringPageLeafInjector;
import com.peltara.initializer.BuilderMap;
import com.peltara.plugin.ui.pelvilor.identity.monitoring.setup.consent.MonitoringConsentLeaf;
import com.peltara.plugin.ui.pelvilor.identity.monitoring.setup.consent.MonitoringConsentLeafWrapper;
import com.peltara.ui.alerts.Refreshable;

import javax.inject.Provider;

import java.util.Map;

public class MonitoringSetupModule {

    private final MonitoringSetupPageView view;

    MonitoringSetupModule(MonitoringSetupPageView view) {
        this.view = view;
    }

    /**
     * Returns the held view, so the presenter's routed pages reach
     * MonitoringSetupPageView.showPage.
     */
    PageRouter providePresenter() {
        return this.view;
    }

    MonitoringPageLeaf createPageLeaf(BuilderMap map, Class<? extends MonitoringPageLeafInjector.Builder<?>> leafClass) {
        // The builder registered for leafClass is looked up in the map and given to the new leaf.
        return new MonitoringPageLeaf(map.getBuilder(leafClass));
    }

    Refreshable providePageView(MonitoringPageLeaf leaf) {
        return new MonitoringPageLeafAdapter(leaf);
    }

    MonitoringConsentLeaf createConsentLeaf(BuilderMap map) {
        return new MonitoringConsentLeaf(map);
    }

    Refreshable provideConsentView(MonitoringConsentLeaf leaf) {
        return new MonitoringConsentLeafWrapper(leaf);
    }

    BuilderMap createObjectGraph(Map<Class<?>, Provider<com.peltara.initializer.Provider<?>>> mProviders) {
        return BuilderMap.of(mProviders);
    }
}
