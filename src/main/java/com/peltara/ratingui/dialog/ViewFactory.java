/*
 * Exposes the module's RatingDialogView, which is the dialog activity itself, as a Dagger binding.
 */
package com.peltara.ratingui.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewFactory implements Factory<RatingDialogView> {
    private final RatingDialogModule module;

    public ViewFactory(RatingDialogModule module) {
        this.module = module;
    }

    public static ViewFactory create(RatingDialogModule module) {
        return new ViewFactory(module);
    }

    /**
     * Reads the module on every call; a null view makes checkNotNull throw NullPointerException
     * with the quoted message.
     */
    public static RatingDialogView provideView(RatingDialogModule instance) {
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RatingDialogView get() {
        return provideView(module);
    }
}
