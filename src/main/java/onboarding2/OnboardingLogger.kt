/*
 * Provides one shared SLF4J logger, named OnboardingGraph, for onboarding code.
 */
package onboarding2

import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import com.peltara.shaded.slf4j.Logger

object OnboardingLogger {
    val log: Logger = Loggers.getLogger("OnboardingGraph")
}
