/*
 * Exposes EmailModule.provideScreenModel as a Factory. Every get asks the module again, so whether
 * callers share one ScreenModel instance depends on the module.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email;

import com.peltara.plugin.ui.pelvilor.internal.account.email.model.ScreenModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenModelFactory implements Factory<ScreenModel> {
    private final EmailModule module;

    public ScreenModelFactory(EmailModule module) {
        this.module = module;
    }

    @Override
    public ScreenModel get() {
        return provideScreenModel(module);
    }

    public static ScreenModelFactory create(EmailModule module) {
        return new ScreenModelFactory(module);
    }

    public static ScreenModel provideScreenModel(EmailModule module) {
        ScreenModel provided = module.provideScreenModel();
        // Because null is rejected here, a missing model fails when it is provided, not when a
        // caller first reads one of its ids.
        Preconditions.checkNotNull(provided,
                "Cannot return null from a non-@Nullable @Provides method");
        return (ScreenModel) provided;
    }
}
