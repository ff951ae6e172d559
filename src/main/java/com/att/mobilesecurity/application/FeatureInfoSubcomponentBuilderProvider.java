/*
 * Provider whose get returns a new FeatureInfoSubcomponentBuilder on every call. That nested
 * builder needs no enclosing AppComponent instance to be created.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class FeatureInfoSubcomponentBuilderProvider implements Provider {
    public FeatureInfoSubcomponentBuilderProvider(AppComponent appComponent) {
    }

    @Override // util.provider.Provider
    public final Object get() {
        return new AppComponent.FeatureInfoSubcomponentBuilder();
    }
}
