/*
 * Provider over a ScopeEpsilon. Each get call returns a new VpnConnection inner object whose
 * enclosing instance is the stored scope.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider26 implements Provider {
    public final AppComponent.ScopeEpsilon scope;

    public ComponentProvider26(AppComponent.ScopeEpsilon scopeEpsilon) {
        this.scope = scopeEpsilon;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new VpnConnection();
    }
}
