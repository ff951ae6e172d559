package app.resourcesync;

/**
 * Brackets a step that sends resources to the cloud scanner: begin before it, end after it (also
 * when the step is skipped).
 */
public interface ResourceSync {
    void begin();

    void end();
}
