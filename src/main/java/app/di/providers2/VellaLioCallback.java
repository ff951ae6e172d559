package app.di.providers2;

/**
 * Interface for managing change of state for a given config.
 */
public interface VellaLioCallback {

    /**
     * The boxed parameter lets callers pass null as well as true or false.
     */
    void setEnabled(Boolean enabled);

    rx.subjects.BehaviorSubject getEnabledStore();

}
