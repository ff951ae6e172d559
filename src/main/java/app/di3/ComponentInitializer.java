package app.di3;

import app.network.result.Refreshable;

/**
 * Repeated calls add nothing, since class initialization runs only once.
 */
public final class ComponentInitializer implements Refreshable {
    @Override // app.network.result.Refreshable
    public final void refresh() {
        // Reading the constant makes sure InitializerConstants is initialized.
        int i = InitializerConstants.DEFAULT_VALUE;
    }
}
