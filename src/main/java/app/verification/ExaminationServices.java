/*
 * Gathers the two helpers the examination phases use: an ApkInspector built with the log
 * sanitizer, and the package helper. Both come from the CopyServiceProvider located at
 * construction.
 */
package app.verification;

import com.peltara.shaded.slf4j.Logger;

import app.device2.PackageHelper;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.scan2.ApkInspector;
import app.services.CopyServiceProvider;

/**
 * Services used by the examination phase of app metadata processing.
 */
public final class ExaminationServices
{
    public static final Logger logger = LoggerFactory.getLogger(ExaminationServices.class.getName());
    /**
     * InstallationDetailsExaminationPhase records the hasOdex and hasClassesDex results of this
     * inspector.
     */
    public final ApkInspector fileChecker;
    public final PackageHelper nameRedactor;

    public ExaminationServices()
    {
        fileChecker = new ApkInspector(
            ServiceLocator.locate(CopyServiceProvider.class).getLogSanitizer()
        );
        nameRedactor = ServiceLocator.locate(CopyServiceProvider.class).getPackageHelper();
    }
}
