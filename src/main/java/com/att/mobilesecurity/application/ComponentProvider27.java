/*
 * Provider over a ComponentScope. Every get call constructs a fresh NoFailView inner object bound
 * to that stored scope as its enclosing instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider27 implements Provider {
    public final AppComponent.ComponentScope scope;

    public ComponentProvider27(AppComponent.ComponentScope componentScope) {
        this.scope = componentScope;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new NoFailView();
    }
}
