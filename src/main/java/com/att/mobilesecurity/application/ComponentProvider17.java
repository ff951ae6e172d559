/*
 * Provider over an AuthenticationLeafComponents scope. Each get call creates a fresh ResultFooter
 * inner object bound to that scope instance, never reusing an earlier one.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider17 implements Provider {
    public final AppComponent.AuthenticationLeafComponents scope;

    public ComponentProvider17(AppComponent.AuthenticationLeafComponents authenticationLeafComponents) {
        this.scope = authenticationLeafComponents;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new ResultFooter();
    }
}
