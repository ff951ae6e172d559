package filescan;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class to store running state
 */
public abstract class ScanTaskBase implements ScanTask {
    /**
     * run sets this while scanning, so an overlapping run returns ALREADY_RUNNING.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
}
