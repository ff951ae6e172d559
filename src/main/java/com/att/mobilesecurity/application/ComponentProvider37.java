/*
 * Provider over an OfflineScope. Each get call returns a fresh OfflineResult inner object whose
 * enclosing instance is the stored scope.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider37 implements Provider {
    public final AppComponent.OfflineScope scope;

    public ComponentProvider37(AppComponent.OfflineScope offlineScope) {
        this.scope = offlineScope;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new OfflineResult();
    }
}
