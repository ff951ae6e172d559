/*
 * Provider over a BatteryScope. Each get call creates a fresh AlreadyRegisteredResults inner
 * object whose enclosing instance is the stored battery scope.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider31 implements Provider {
    public final AppComponent.BatteryScope scope;

    public ComponentProvider31(AppComponent.BatteryScope batteryScope) {
        this.scope = batteryScope;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new AlreadyRegisteredResults();
    }
}
