/*
 * Adds to ApplicationProvider one method that takes a MonitorService to inject.
 */
package com.peltara.plugin.att.vpn.embedded;

import app.config2.ApplicationProvider;

public interface MonitorServiceInjectable extends ApplicationProvider {

    void inject(MonitorService service);
}
