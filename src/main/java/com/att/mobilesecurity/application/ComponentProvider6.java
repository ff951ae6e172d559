/*
 * Provider over a ScopeGamma. Every get call constructs a new HealthProgressWizard inner object
 * bound to that stored scope as enclosing instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider6 implements Provider {
    public final AppComponent.ScopeGamma scope;

    public ComponentProvider6(AppComponent.ScopeGamma scopeGamma) {
        this.scope = scopeGamma;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new HealthProgressWizard();
    }
}
