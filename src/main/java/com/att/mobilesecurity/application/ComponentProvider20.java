/*
 * Provider over a ComponentScope. Each get call builds a fresh OnboardingController inner object
 * bound to that stored scope as enclosing instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider20 implements Provider {
    public final AppComponent.ComponentScope scope;

    public ComponentProvider20(AppComponent.ComponentScope componentScope) {
        this.scope = componentScope;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new OnboardingController();
    }
}
