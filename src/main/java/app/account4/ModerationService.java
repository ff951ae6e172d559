package app.account4;

import flow.FlowBuilder;
import flow.StateFlow;

/**
 * Settings are exposed as a StateFlow; a detector is requested per modelId.
 */
public interface ModerationService {

    StateFlow getSettings();

    FlowBuilder getDetector(String modelId);
}
