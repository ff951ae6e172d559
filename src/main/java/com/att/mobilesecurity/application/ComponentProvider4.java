/*
 * Provider over a ComponentScopeB0. Every get call builds a new AttCallDetailHealth inner object
 * bound to that stored scope as enclosing instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider4 implements Provider {
    public final AppComponent.ComponentScopeB0 scope;

    public ComponentProvider4(AppComponent.ComponentScopeB0 componentScopeB0) {
        this.scope = componentScopeB0;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new AttCallDetailHealth();
    }
}
