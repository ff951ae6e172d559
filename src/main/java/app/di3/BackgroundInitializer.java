package app.di3;

import app.requestmaps.Clearable;

/**
 * Repeated flushes add nothing, since class initialization runs only once.
 */
public final class BackgroundInitializer implements Clearable {
    @Override // app.requestmaps.Clearable
    public final void flush() {
        // Reading the constant makes sure InitializerConstants is initialized.
        int i = InitializerConstants.DEFAULT_VALUE;
    }
}
