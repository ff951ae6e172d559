/*
 * Stateless provider whose get returns a new StandaloneComponent.Factory on every call, with no
 * enclosing instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider46 implements Provider {
    @Override // util.provider.Provider
    public final Object get() {
        return new AppComponent.StandaloneComponent.Factory();
    }
}
