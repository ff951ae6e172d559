package app.engagement;

import com.peltara.shaded.slf4j.Logger;

import java.util.Set;

import app.usage.UsageReporter;
import app.usage.UsageTrackable;

/**
 * Pairs the features to report with the UsageReporter whose stored counters
 * IxleLixReporter reads and zeroes.
 */
public final class EngagementSource {
    public final Set<UsageTrackable> engagements;
    public final Logger logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(EngagementSource.class.getName());
    public final UsageReporter tracker;

    public EngagementSource(Set<UsageTrackable> engagements,
                            UsageReporter tracker) {
        this.engagements = engagements;
        this.tracker = tracker;
    }
}
