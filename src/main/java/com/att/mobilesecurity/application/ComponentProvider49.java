/*
 * Provider holding an AppComponent. Each get call returns a fresh LoginView inner object whose
 * enclosing instance is that stored component.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider49 implements Provider {
    public final AppComponent component;

    public ComponentProvider49(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.component.new LoginView();
    }
}
