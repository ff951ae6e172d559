/*
 * Transition states with a persisted name and a flag; PENDING and FAILED count as transitioning,
 * and NONE does not.
 */
package premium.provisioning;

import java.util.HashMap;
import java.util.Map;

public enum TransitionState {
    NONE("none", false),
    PENDING("pending", true),
    FAILED("failed", true);

    private final String mPersistentName;
    private final boolean mTransitioning;
    private static Map<String, TransitionState> mMapOfValues = new HashMap<>(values().length);

    private TransitionState(String persistentName, boolean transitioningState) {
        mPersistentName = persistentName;
        mTransitioning  = transitioningState;
    }

    /**
     * Looks up by exact persisted name such as "pending". An unknown name or null returns null
     * rather than a default.
     */
    public static TransitionState fromString(String persistentName) {
        return mMapOfValues.get(persistentName);
    }

    public String getPersistentName() {
        return mPersistentName;
    }

    public boolean isTransitioning() {
        return mTransitioning;
    }

    static {
        // Static initialisers run in textual order, after the constants and the map field, so the
        // map is filled before fromString can be called.
        for (TransitionState state: TransitionState.values()) {
            mMapOfValues.put(state.getPersistentName(), state);
        }
    }
}
