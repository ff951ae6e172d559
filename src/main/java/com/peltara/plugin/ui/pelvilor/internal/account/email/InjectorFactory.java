/*
 * Wraps EmailModule.provideInjector as a Factory. Both get and the static provideInjector ask the
 * module again on every request and reject a null result.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InjectorFactory implements Factory<EmailInjector> {
    private final EmailModule module;

    public InjectorFactory(EmailModule module) {
        this.module = module;
    }

    @Override
    public EmailInjector get() {
        return provideInjector(module);
    }

    public static InjectorFactory create(EmailModule module) {
        return new InjectorFactory(module);
    }

    /**
     * The module's result is returned only after the null check; a null raises
     * NullPointerException with the message below.
     */
    public static EmailInjector provideInjector(EmailModule module) {
        EmailInjector provided = module.provideInjector();
        Preconditions.checkNotNull(provided,
                "Cannot return null from a non-@Nullable @Provides method");
        return (EmailInjector) provided;
    }
}
