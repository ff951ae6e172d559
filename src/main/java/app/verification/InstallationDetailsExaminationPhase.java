/*
 * Builds an InstallationDetails from a material's PackageInfo and ApplicationInfo and stores it in
 * the result's profile builder, replacing any earlier value. The installer comes from the package
 * helper, and the odex and classes.dex flags come from the ApkInspector; both are taken from
 * ExaminationServices. A null packageInfo or applicationInfo throws NullPointerException, which
 * ExaminationPhase.process catches and turns into IGNORE.
 */
package app.verification;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.peltara.newsroom.investigation.InvestigationMaterial;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Extracts the installation details of an app into its profile.
 */
public final class InstallationDetailsExaminationPhase extends ExaminationPhase
{
    public final Logger logger = LoggerFactory.getLogger(InstallationDetailsExaminationPhase.class);

    public final ExaminationServices services;

    public InstallationDetailsExaminationPhase(final ExaminationServices services)
    {
        this.services = services;
    }

    @Override
    public void examine(final InvestigationMaterial material)
    {
        final PackageInfo packageInfo = material.packageInfo;
        String installer;

        try
        {
            // An IllegalArgumentException from the helper is treated as an unknown installer
            // instead of failing the material.
            installer = services.nameRedactor.getInstallerPackage(packageInfo.packageName);
        }
        catch (final IllegalArgumentException iae)
        {
            // The installer of the package could not be determined
            installer = null;
        }

        final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        final long firstInstallTime = packageInfo.firstInstallTime;
        // Holds PackageInfo.lastUpdateTime, which is passed on as the last update time.
        final long lastInstallTime = packageInfo.lastUpdateTime;
        final String sourceDir = applicationInfo.sourceDir;
        final String publicSourceDir = applicationInfo.publicSourceDir;
        final boolean enabled = applicationInfo.enabled;
        final int flags = applicationInfo.flags;
        // Both checks receive the same source directory.
        final boolean odex = services.fileChecker.hasOdex(sourceDir);
        final boolean classesDex = services.fileChecker.hasClassesDex(applicationInfo.sourceDir);

        final InstallationDetails installationDetails = new InstallationDetails(
                installer,
                firstInstallTime,
                lastInstallTime,
                sourceDir,
                publicSourceDir,
                flags,
                enabled,
                odex,
                classesDex
        );

        installationDetails.installIntentObserved = false;
        logger.debug("[Newsroom] InstallationDetailsExaminationPhase.conductOnMaterial() "
                + "set install intent observed to false");
        // Assigning a new object discards any details set earlier on this builder, including an
        // install intent flag that was set to true.
        material.result.profileBuilder.installationDetails = installationDetails;
    }
}
