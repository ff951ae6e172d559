/*
 * Implements Monitor so that start opens the VPN settings screen through the injected
 * SystemSettingsNavigator, while reset does nothing. The constructor keeps the navigator and
 * logger and does not store the config.
 */
package app.draneto;

import com.peltara.shaded.slf4j.Logger;

import settings.nav.SystemSettingsNavigator;

public final class MonitorImpl implements Monitor {
    public final SystemSettingsNavigator scheduler;
    public final Logger logger;

    public MonitorImpl(MonitorConfig config, SystemSettingsNavigator scheduler, Logger logger) {
        this.scheduler = scheduler;
        this.logger = logger;
    }

    @Override
    public final void start() {
        scheduler.openVpnSettings();
    }

    @Override
    public final void reset() {
    }
}
