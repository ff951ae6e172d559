/*
 * Provider over a FailureScope. Every get call constructs a new FailureResult inner object bound
 * to that stored scope as enclosing instance.
 */
package com.att.mobilesecurity.application;

import util.provider.Provider;

public final class ComponentProvider45 implements Provider {
    public final AppComponent.FailureScope scope;

    public ComponentProvider45(AppComponent.FailureScope failureScope) {
        this.scope = failureScope;
    }

    @Override // util.provider.Provider
    public final Object get() {
        return this.scope.new FailureResult();
    }
}
