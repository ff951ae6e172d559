/*
 * Rating flow states, each tied to a lowercase key used when converting to and from text.
 */
package app.rating;

public enum RatingState {
    NONE("none"),
    TRIGGERED("triggered"),
    SHOWN("shown"),
    DEFERRED("deferred"),
    DONE("done");

    private final String mState;

    RatingState(final String state) {
        mState = state;
    }

    /**
     * Case-sensitive linear match on the key: "shown" gives SHOWN, while "SHOWN" or any unknown
     * text falls back to NONE, and a null name throws NullPointerException.
     */
    public static RatingState fromString(String stateName) {
        for (RatingState state : RatingState.values())
            if (stateName.equals(state.getState()))
                return state;
        return NONE;
    }

    public String getState() {
        return mState;
    }

    @Override
    public String toString() {
        return getState();
    }
}
