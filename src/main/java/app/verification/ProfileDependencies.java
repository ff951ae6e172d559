package app.verification;

import app.di.components.ServiceLocator;
import app.scan2.ApkInspector;

import providers.CopyServiceProvider;
import loggingapi.Logger2;
import loggingapi.LoggerProvider;

public final class ProfileDependencies {
    public final Logger2 logger;
    public final ApkInspector fileClassifier;

    /**
     * Resolves the log sanitizer when constructed, so a CopyServiceProvider must already be
     * available from ServiceLocator.
     */
    public ProfileDependencies() {
        ApkInspector inspector = new ApkInspector(ServiceLocator.get(CopyServiceProvider.class).logSanitizer());
        logger = LoggerProvider.getLogger(ProfileDependencies.class);
        fileClassifier = inspector;
    }
}
