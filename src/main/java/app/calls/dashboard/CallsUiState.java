/*
 * Immutable snapshot of the calls dashboard counts (all, blocked, flagged) plus a valueUpdated
 * flag, with value-based equality over all four fields. The no-argument constructor gives three
 * zeros and false.
 */
package app.calls.dashboard;

public final class CallsUiState {

	public final boolean valueUpdated;
	public final int callAllCount;
	public final int callBlockedCount;
	public final int callsFlaggedCount;

    public CallsUiState() {
        this(0, 0, 0, false);
    }

    /**
     * Parameters run all, blocked, flagged, then the flag, unlike the field order;
     * ResetUiStateListener relies on this order when it copies a state.
     */
    public CallsUiState(int callAllCount, int callBlockedCount, int callsFlaggedCount, boolean valueUpdated) {
        this.valueUpdated = valueUpdated;
        this.callAllCount = callAllCount;
        this.callBlockedCount = callBlockedCount;
        this.callsFlaggedCount = callsFlaggedCount;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CallsUiState)) {
            return false;
        }

        CallsUiState uiState = (CallsUiState) other;
        if (valueUpdated != uiState.valueUpdated) {
            return false;
        }
        if (callAllCount != uiState.callAllCount) {
            return false;
        }
        if (callBlockedCount != uiState.callBlockedCount) {
            return false;
        }
        return callsFlaggedCount == uiState.callsFlaggedCount;
    }

    public final int hashCode() {
        // Starts from 1 for true and 0 for false; the else branch runs only when the flag is
        // false, so it always yields 0.
        boolean flag = valueUpdated;
        int i = 0;
        if (flag) {
            i = 1;
        } else {
            i = (flag) ? 1 : 0;
        }

        // Each count is folded in through androidx.browser.browseractions.a_2.a with 31 as the
        // last argument, and the hash of the flagged count is added at the end.
        i = androidx.browser.browseractions.a_2.a(callAllCount, i * 31, 31);
        i = androidx.browser.browseractions.a_2.a(callBlockedCount, i, 31);
        return Integer.hashCode(callsFlaggedCount) + i;
    }

    public final String toString() {
        // The builder holds text such as "UiState(valueUpdated=false, callAllCount=0,
        // callBlockedCount=0, callsFlaggedCount=" before the final count and ')' are handed to
        // a0.d_2.h, whose result is returned.
        StringBuilder s = new StringBuilder("UiState(valueUpdated=");
        s.append(valueUpdated);
        s.append(", callAllCount=");
        s.append(callAllCount);
        s.append(", callBlockedCount=");
        s.append(callBlockedCount);
        s.append(", callsFlaggedCount=");
        String result = a0.d_2.h(s, callsFlaggedCount, ')');
        return result;
    }
}
