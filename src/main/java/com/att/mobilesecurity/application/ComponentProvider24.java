/*
 * Provider over a BatteryScope. Each get call creates a new AttBatteryResult inner object whose
 * enclosing instance is the stored battery scope.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider24 implements Provider {
    public final AppComponent.BatteryScope scope;

    public ComponentProvider24(AppComponent.BatteryScope batteryScope) {
        this.scope = batteryScope;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new AttBatteryResult();
    }
}
