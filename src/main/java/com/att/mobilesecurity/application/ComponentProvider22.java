/*
 * Provider holding an AppComponent. Each get call returns a new AuthenticationFragment inner
 * object bound to that component as enclosing instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider22 implements Provider {
    public final AppComponent component;

    public ComponentProvider22(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.component.new AuthenticationFragment();
    }
}
