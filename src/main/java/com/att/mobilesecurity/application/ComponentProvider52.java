/*
 * Provider over a ComponentScopeJ0. Each get call returns a fresh SecurityDialogImpl inner object
 * whose enclosing instance is the stored scope instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider52 implements Provider {
    public final AppComponent.ComponentScopeJ0 scope;

    public ComponentProvider52(AppComponent.ComponentScopeJ0 componentScopeJ0) {
        this.scope = componentScopeJ0;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new SecurityDialogImpl();
    }
}
