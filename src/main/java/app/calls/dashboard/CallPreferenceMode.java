/*
 * Network call preference choices, each tying a Status value to two string resources: a full
 * status text and a collapsed one. ALLOW uses distinct resources (allow-and-flag when full, allow
 * when collapsed), while BLOCK and VOICEMAIL reuse one resource for both.
 */
package app.calls.dashboard;

import com.att.mobilesecurity.R;
import com.quavidex.client.companion.data.Status;

public enum CallPreferenceMode {

	/**
	 * Arguments follow the constructor order status, full text, collapsed text, which differs from
	 * the order the fields are declared in.
	 */
	ALLOW(Status.ALLOW, R.string.calls_network_call_preference_state_allow_and_flag, R.string.calls_network_call_preference_state_allow),
	BLOCK(Status.BLOCK, R.string.calls_network_call_preference_state_block, R.string.calls_network_call_preference_state_block),
	VOICEMAIL(Status.VOICEMAIL, R.string.calls_network_call_preference_state_voicemail, R.string.calls_network_call_preference_state_voicemail);

	private final Status value;
	private final int statusTextCollapsedRes;
	private final int statusTextRes;

	/**
	 * Created once from values(), so getEntries returns the constants in declaration order.
	 */
	private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

	CallPreferenceMode(Status value, int statusTextRes, int statusTextCollapsedRes) {
		this.value = value;
		this.statusTextRes = statusTextRes;
		this.statusTextCollapsedRes = statusTextCollapsedRes;
	}

	public static kotlin.enums.EnumEntries<CallPreferenceMode> getEntries() {
        return $ENTRIES;
    }

    public final int getStatusTextCollapsedRes() {
		return this.statusTextCollapsedRes;
	}

	public final int getStatusTextRes() {
		return this.statusTextRes;
	}

	public final Status getValue() {
		return this.value;
	}
}
