/*
 * Provider whose get returns a new StandaloneSubcomponentBuilder on every call. That nested class
 * needs no enclosing AppComponent instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider16 implements Provider {
    public ComponentProvider16(AppComponent appComponent) {
    }

    @Override // util.provider.Provider
    public final Object get() {
        return new AppComponent.StandaloneSubcomponentBuilder();
    }
}
