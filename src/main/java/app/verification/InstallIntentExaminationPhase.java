/*
 * Sets installIntentObserved to true on the installation details that the result's profile builder
 * already holds. Nothing changes when the material, the builder or its details are null, so the
 * details must already be present for the flag to be set.
 */
package app.verification;

import com.peltara.newsroom.investigation.InvestigationMaterial;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Marks the install intent of an app as observed.
 */
public final class InstallIntentExaminationPhase extends ExaminationPhase
{
    public static final Logger logger = LoggerFactory.getLogger(InstallIntentExaminationPhase.class.getName());

    @Override
    public void examine(final InvestigationMaterial material)
    {
        if (material != null)
        {
            final ApkProfile.Builder profile = material.result.profileBuilder;
            if (profile != null)
            {
                InstallationDetails details = profile.installationDetails;
                if (details != null)
                {
                    details.installIntentObserved = true;
                }
                profile.installationDetails = details;
            }
        }
    }
}
