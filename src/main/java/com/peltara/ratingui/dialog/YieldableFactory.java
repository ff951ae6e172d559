/*
 * Provides the module's yieldable flag function as a Dagger binding.
 */
package com.peltara.ratingui.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.functions.Func0;

public final class YieldableFactory implements Factory<Func0<Boolean>> {
    private final RatingDialogModule module;

    public YieldableFactory(RatingDialogModule module) {
        this.module = module;
    }

    public static YieldableFactory create(RatingDialogModule module) {
        return new YieldableFactory(module);
    }

    /**
     * Each call invokes getYieldable again, so every call builds a new function from a fresh read
     * of the intent extra; a null result makes checkNotNull throw NullPointerException.
     */
    public static Func0<Boolean> provideYieldable(RatingDialogModule instance) {
        return Preconditions.checkNotNull(instance.getYieldable(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Func0<Boolean> get() {
        return provideYieldable(module);
    }
}
