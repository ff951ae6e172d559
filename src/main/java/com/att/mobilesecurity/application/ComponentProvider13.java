/*
 * Provider over a ComponentScope. Every get call builds a fresh VpnResult inner object whose
 * enclosing instance is that stored scope.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider13 implements Provider {
    public final AppComponent.ComponentScope scope;

    public ComponentProvider13(AppComponent.ComponentScope componentScope) {
        this.scope = componentScope;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new VpnResult();
    }
}
