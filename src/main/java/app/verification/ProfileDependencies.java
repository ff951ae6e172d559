/*
 * Creates the APK inspector used by profiling steps, wiring it to the log sanitizer from the
 * service locator, so the locator must already provide CopyServiceProvider when this is
 * constructed.
 */
package app.verification;

import app.di.components.ServiceLocator;
import app.scan2.ApkInspector;

import providers.CopyServiceProvider;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class ProfileDependencies {
    public final Logger logger;
    public final ApkInspector fileClassifier;

    public ProfileDependencies() {
        ApkInspector inspector = new ApkInspector(ServiceLocator.get(CopyServiceProvider.class).logSanitizer());
        logger = LoggerFactory.getLogger(ProfileDependencies.class);
        fileClassifier = inspector;
    }
}
