package managedservices;

public final class InitializedService implements ManagedService {
    /**
     * Each new instance calls rx.subjects.BehaviorSubject.g0 once during construction.
     */
    public InitializedService() {
        rx.subjects.BehaviorSubject.create();
    }
}
