package app.device;

import subjects.EventSubject;
import app.reactive.ValueSubject;

/**
 * Contract for monitoring threat state.
 *
 */
public interface ThreatController {

    ValueSubject getHistory();

    void start();

    void stop();

    boolean isReady();

    boolean isRunning();

    boolean isPending();

    void setActive(boolean ready);

    boolean isSupported(SecuritySetting type);

    boolean isEnabled();

    /**
     * Works per SecuritySetting, while isEnabled takes no argument and reports a single flag.
     */
    void setEnabled(SecuritySetting type, boolean enabled);

    EventSubject getStatus();
}
