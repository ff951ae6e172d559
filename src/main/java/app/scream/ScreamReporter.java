package app.scream;

import com.peltara.plugin.scream.ScreamCommand;

import java.util.Date;

/**
 * Reports the start and the end of a scream, with their times.
 */
public interface ScreamReporter {
    /**
     * Reports a scream after it has ended.
     */
    void reportScream(ScreamCommand screamCommand, Date start, Date end);

    /**
     * Reports that the scream has started.
     */
    void reportStart(ScreamCommand screamCommand, Date start);
}
