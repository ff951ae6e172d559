/*
 * Builds the EmailLeaf by passing a BuilderMap from routerProvider to
 * EmailModule.provideEmailLeaf. The router is fetched inside get and not in the constructor, so
 * every request asks routerProvider again and the leaf receives whatever map it returns at that
 * moment.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email;

import com.peltara.initializer.BuilderMap;
import com.peltara.plugin.ui.pelvilor.internal.account.email.leaf.EmailLeaf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeafFactory implements Factory<EmailLeaf> {
    private final EmailModule module;

    private final Provider<BuilderMap> routerProvider;

    public LeafFactory(EmailModule module,
                       Provider<BuilderMap> routerProvider) {
        this.module = module;
        this.routerProvider = routerProvider;
    }

    @Override
    public EmailLeaf get() {
        return provideLeaf(module, routerProvider.get());
    }

    public static LeafFactory create(EmailModule module,
                                     Provider<BuilderMap> routerProvider) {
        return new LeafFactory(module, routerProvider);
    }

    /**
     * Lets a caller that already holds a BuilderMap get a leaf without creating a factory; a null
     * leaf from the module fails here.
     */
    public static EmailLeaf provideLeaf(EmailModule module, BuilderMap router) {
        EmailLeaf provided = module.provideEmailLeaf(router);
        Preconditions.checkNotNull(provided,
                "Cannot return null from a non-@Nullable @Provides method");
        return (EmailLeaf) provided;
    }
}
