package app.di3;

import app.rating.ActionHandler;

/**
 * Repeated calls add nothing, since class initialization runs only once.
 */
public final class LogInitializer implements ActionHandler {
    @Override // app.rating.ActionHandler
    public final void execute() {
        // Reading the constant makes sure InitializerConstants is initialized.
        int i = InitializerConstants.DEFAULT_VALUE;
    }
}
