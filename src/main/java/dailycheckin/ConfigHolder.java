package dailycheckin;

import app.task2.TaskSnapshot;

/**
 * Provides access to a config snapshot.
 */
public interface ConfigHolder {

    /**
     * Get the snapshot config.
     */
    TaskSnapshot getConfig();
}
