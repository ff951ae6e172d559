package app.dashboard.segment;

import ro0.d_2;

public final class StatusViewModelFactory implements d_2 {
    public static final StatusViewModelFactory INSTANCE = new StatusViewModelFactory();

    @Override // ro0.d_2
    public final Object get() {
        // Returns a new StatusViewModel on every get; nothing is cached.
        return new StatusViewModel();
    }
}
