/*
 * Display states for a call preference, each mapped to the string resource that getStatusText
 * returns as its status label.
 */
package app.calls.dashboard;

import com.att.mobilesecurity.R;

public enum CallPreferenceState {

	REVIEW(R.string.calls_network_call_preference_state_review),
	ALLOW(R.string.calls_network_call_preference_state_allow),
	MANAGED(R.string.calls_network_call_preference_state_managed),
	/**
	 * Shares its label resource with CallPreferenceMode.BLOCK.
	 */
	BLOCKED(R.string.calls_network_call_preference_state_block),
	/**
	 * CUSTOM and VOICEMAIL take their labels from the spam-call routing strings rather than the
	 * network preference ones.
	 */
	CUSTOM(R.string.spam_calls_routing_custom),
	VOICEMAIL(R.string.spam_calls_routing_voicemail_status_label);

	private final int statusText;

	private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

	CallPreferenceState(int statusText) {
		this.statusText = statusText;
	}

    public static kotlin.enums.EnumEntries<CallPreferenceState> getEntries() {
        return $ENTRIES;
    }

    public final int getStatusText() {
		return this.statusText;
	}
}
