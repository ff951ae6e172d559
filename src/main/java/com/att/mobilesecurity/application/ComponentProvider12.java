/*
 * Provider over a ScopeEpsilon. Each get call creates a new NoHealthResult whose enclosing
 * instance is the stored scope.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider12 implements Provider {
    public final AppComponent.ScopeEpsilon scope;

    public ComponentProvider12(AppComponent.ScopeEpsilon scopeEpsilon) {
        this.scope = scopeEpsilon;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new NoHealthResult();
    }
}
