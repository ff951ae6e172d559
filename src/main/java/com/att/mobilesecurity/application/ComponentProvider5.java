/*
 * Provider over a ScopeEpsilon. Every get call constructs a new HealthProgressWizard2 inner object
 * bound to that stored scope as enclosing instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider5 implements Provider {
    public final AppComponent.ScopeEpsilon scope;

    public ComponentProvider5(AppComponent.ScopeEpsilon scopeEpsilon) {
        this.scope = scopeEpsilon;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new HealthProgressWizard2();
    }
}
