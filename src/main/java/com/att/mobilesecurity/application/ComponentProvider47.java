/*
 * Provider over a ComponentScopeV2. Each get call creates a fresh OnboardingFailedCallback inner
 * object whose enclosing instance is the stored scope, never a cached one.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider47 implements Provider {
    public final AppComponent.ComponentScopeV2 scope;

    public ComponentProvider47(AppComponent.ComponentScopeV2 componentScopeV2) {
        this.scope = componentScopeV2;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new OnboardingFailedCallback();
    }
}
