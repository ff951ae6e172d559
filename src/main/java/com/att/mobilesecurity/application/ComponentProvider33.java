/*
 * Provider over a ScopeEpsilon. Each get call returns a fresh Nudge inner object whose enclosing
 * instance is the stored scope instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider33 implements Provider {
    public final AppComponent.ScopeEpsilon scope;

    public ComponentProvider33(AppComponent.ScopeEpsilon scopeEpsilon) {
        this.scope = scopeEpsilon;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new Nudge();
    }
}
