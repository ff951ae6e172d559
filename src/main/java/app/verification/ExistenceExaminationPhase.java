/*
 * Marks a material for removal when it has a stored profile but no installed package information;
 * every other case leaves the result unchanged and only logs.
 */
package app.verification;

import com.peltara.newsroom.investigation.InvestigationMaterial;
import com.peltara.newsroom.investigation.InvestigationResult;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Validates whether the package exists for the examination phase.
 */
public final class ExistenceExaminationPhase extends ExaminationPhase
{
    public static final Logger logger = LoggerFactory.getLogger(ExistenceExaminationPhase.class);

    @Override
    public void examine(final InvestigationMaterial material)
    {
        // A material with neither a profile nor package information, or one with package
        // information, is left as it is.
        if (material.profile != null && material.packageInfo == null)
        {
            material.result.action = InvestigationResult.Action.REMOVE;
            logger.debug("[Newsroom] ExistenceExaminationPhase.conductOnMaterial() called"
                    + " scheduleToRemove");
        }
        else
        {
            logger.debug("[Newsroom] ExistenceExaminationPhase.conductOnMaterial() did not call"
                    + " scheduleToRemove "
                    + material.packageInfo);
        }
    }
}
