/*
 * Provider that holds an AppComponent and builds a fresh ImaResultsCallback inner object, tied to
 * that component, on every get call.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider1 implements Provider {
    public final AppComponent component;

    public ComponentProvider1(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.component.new ImaResultsCallback();
    }
}
