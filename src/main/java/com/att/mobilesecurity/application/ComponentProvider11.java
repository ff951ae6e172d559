/*
 * Provider over a ComponentScopeB0. Every get call returns a newly built AttResult inner object
 * bound to that scope instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider11 implements Provider {
    public final AppComponent.ComponentScopeB0 scope;

    public ComponentProvider11(AppComponent.ComponentScopeB0 componentScopeB0) {
        this.scope = componentScopeB0;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new AttResult();
    }
}
