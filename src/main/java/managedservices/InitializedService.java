package managedservices;

public final class InitializedService implements ManagedService {
    /**
     * Each new instance calls i11.a_2.g0 once during construction.
     */
    public InitializedService() {
        i11.a_2.g0();
    }
}
