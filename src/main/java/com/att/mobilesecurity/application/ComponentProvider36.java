/*
 * Provider holding an AppComponent. Every get call builds a new AppResultsHeader inner object
 * bound to that component as enclosing instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider36 implements Provider {
    public final AppComponent component;

    public ComponentProvider36(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.component.new AppResultsHeader();
    }
}
