/*
 * Provider over a ScopeEta instance. Each get call makes a new EmptyResult whose enclosing
 * instance is that scope.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider10 implements Provider {
    public final AppComponent.ScopeEta scope;

    public ComponentProvider10(AppComponent.ScopeEta scopeEta) {
        this.scope = scopeEta;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new EmptyResult();
    }
}
