/*
 * Provider holding an AppComponent. Every get call builds a new WebView inner object bound to that
 * component as its enclosing instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider29 implements Provider {
    public final AppComponent component;

    public ComponentProvider29(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.component.new WebView();
    }
}
