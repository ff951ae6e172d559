/*
 * Provider over a ScopeEta. Each get call returns a fresh HealthProgress inner object whose
 * enclosing instance is the stored scope.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider3 implements Provider {
    public final AppComponent.ScopeEta scope;

    public ComponentProvider3(AppComponent.ScopeEta scopeEta) {
        this.scope = scopeEta;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new HealthProgress();
    }
}
