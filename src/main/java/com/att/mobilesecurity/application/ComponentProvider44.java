/*
 * Provider over a HealthScope. Each get call returns a fresh AttHealthViewModel inner object whose
 * enclosing instance is the stored scope.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider44 implements Provider {
    public final AppComponent.HealthScope scope;

    public ComponentProvider44(AppComponent.HealthScope healthScope) {
        this.scope = healthScope;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new AttHealthViewModel();
    }
}
