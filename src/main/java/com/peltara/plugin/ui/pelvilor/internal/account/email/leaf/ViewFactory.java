package com.peltara.plugin.ui.pelvilor.internal.account.email.leaf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the EmailView from ViewModule, which returns the leaf itself, and fails with
 * NullPointerException if that comes back null.
 */
public final class ViewFactory implements Factory<EmailView> {
    private final ViewModule module;

    public ViewFactory(ViewModule module) {
        this.module = module;
    }

    @Override
    public EmailView get() {
        return provideView(module);
    }

    public static ViewFactory create(ViewModule module) {
        return new ViewFactory(module);
    }

    /**
     * get and this static method share one path, so both ask the module every time and apply the
     * same null check.
     */
    public static EmailView provideView(ViewModule module) {
        EmailView provided = module.provideView();
        Preconditions.checkNotNull(provided,
                "Cannot return null from a non-@Nullable @Provides method");
        return (EmailView) provided;
    }
}
