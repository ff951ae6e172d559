/*
 * Exposes the module's RatingDialogModelView listener, which is the dialog activity itself, as a
 * Dagger binding.
 */
package com.peltara.ratingui.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListenerFactory implements Factory<RatingDialogModelView> {
    private final RatingDialogModule module;

    public ListenerFactory(RatingDialogModule module) {
        this.module = module;
    }

    public static ListenerFactory create(RatingDialogModule module) {
        return new ListenerFactory(module);
    }

    /**
     * Queries the module anew on each call; a null listener makes checkNotNull throw
     * NullPointerException with the quoted message.
     */
    public static RatingDialogModelView provideListener(RatingDialogModule instance) {
        return Preconditions.checkNotNull(instance.getListener(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RatingDialogModelView get() {
        return provideListener(module);
    }
}
