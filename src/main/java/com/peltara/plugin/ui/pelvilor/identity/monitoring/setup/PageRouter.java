/*
 * Routes a chosen page to the screen; MonitoringSetupPageView implements it.
 */
package com.peltara.plugin.ui.pelvilor.identity.monitoring.setup;

import com.peltara.ui.alerts.Refreshable;

interface PageRouter {
    void showPage(Refreshable page);
}
