/*
 * Provider over a ComponentScopeY. Every get call builds a new PodPackage inner object bound to
 * that stored scope as its enclosing instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider51 implements Provider {
    public final AppComponent.ComponentScopeY scope;

    public ComponentProvider51(AppComponent.ComponentScopeY componentScopeY) {
        this.scope = componentScopeY;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new PodPackage();
    }
}
