/*
 * Dagger factory that builds a BTCardFormlLeaf. get() fetches a BuilderMap from the injected
 * provider and passes it to BTCardFormModule.provideLeaf, which constructs a new leaf around it.
 * Each get() therefore yields a distinct leaf, and a null result from the module throws
 * NullPointerException with the given message.
 */
package com.peltara.appcoreui.ui.view.billing.cardform;

import com.peltara.initializer.BuilderMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BTCardFormLeafFactory implements Factory<BTCardFormlLeaf> {
    private final BTCardFormModule module;
    private final Provider<BuilderMap> provider;

    public BTCardFormLeafFactory(BTCardFormModule bTCardFormModule, Provider<BuilderMap> provider) {
        this.module = bTCardFormModule;
        this.provider = provider;
    }

    public static BTCardFormLeafFactory create(BTCardFormModule bTCardFormModule, Provider<BuilderMap> provider) {
        return new BTCardFormLeafFactory(bTCardFormModule, provider);
    }

    public static BTCardFormlLeaf provideLeaf(BTCardFormModule bTCardFormModule, BuilderMap builderMap) {
        BTCardFormlLeaf provideLeaf = bTCardFormModule.provideLeaf(builderMap);
        Preconditions.checkNotNull(provideLeaf, "Cannot return null from a non-@Nullable @Provides method");
        return provideLeaf;
    }

    @Override
    public BTCardFormlLeaf get() {
        // The provider is queried on each call, so every new leaf gets its own BuilderMap lookup.
        return provideLeaf(this.module, this.provider.get());
    }
}
