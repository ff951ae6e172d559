/*
 * Base for examination steps that run one check per InvestigationMaterial, in list order. process
 * calls examine on each material. If examine throws a RuntimeException, process logs it and marks
 * that material's result as IGNORE, so the rest of the list is still examined.
 */
package app.verification;

import com.peltara.newsroom.investigation.InvestigationMaterial;
import com.peltara.newsroom.investigation.InvestigationResult;
import com.peltara.shaded.slf4j.Logger;

import java.util.LinkedList;

import com.peltara.shaded.slf4j.LoggerFactory;

public abstract class ExaminationPhase extends ProfileProcessor
{
    public static final Logger logger = LoggerFactory.getLogger(ExaminationPhase.class.getName());

    @Override
    public final void process(final LinkedList<InvestigationMaterial> materials)
    {
        for (final InvestigationMaterial current : materials)
        {
            try
            {
                examine(current);
            }
            catch (final RuntimeException exception)
            {
                logger.error("Could not examine APK '" + current.uri + "': " + exception, exception);
                current.result.action = InvestigationResult.Action.IGNORE;
            }
        }
    }

    // Validate an ApkProfile-PackageInfo pair and set the validation result
    public abstract void examine(final InvestigationMaterial material);
}
