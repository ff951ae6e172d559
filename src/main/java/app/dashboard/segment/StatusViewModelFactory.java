/*
 * Dagger factory with one shared instance; every get call builds a fresh StatusViewModel.
 */
package app.dashboard.segment;

import dagger.internal.Factory;

public final class StatusViewModelFactory implements Factory {
    public static final StatusViewModelFactory INSTANCE = new StatusViewModelFactory();

    @Override // dagger.internal.Factory
    public final Object get() {
        return new StatusViewModel();
    }
}
