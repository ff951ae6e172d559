/*
 * Choices for handling unknown callers, each bundling a description, an action label and a status
 * label resource with the Status it maps to. Constructor arguments run description, action, status
 * text, then Status, matching the constant declarations.
 */
package app.calls.dashboard;

import com.att.mobilesecurity.R;
import com.quavidex.client.companion.data.Status;

public enum UnknownCallersOption {

	/**
	 * ALLOW's status label is the same resource as the CallPreferenceState.ALLOW label and the
	 * collapsed text of CallPreferenceMode.ALLOW.
	 */
	ALLOW(R.string.calls_network_call_preferences_unknown_callers_allowed_description, R.string.calls_network_call_preferences_unknown_callers_allowed_action_text, R.string.calls_network_call_preference_state_allow, Status.ALLOW),
	/**
	 * VOICEMAIL's status label matches both texts of CallPreferenceMode.VOICEMAIL.
	 */
	VOICEMAIL(R.string.calls_network_call_preferences_unknown_callers_voicemail_description, R.string.calls_network_call_preferences_unknown_callers_voicemail_action_text, R.string.calls_network_call_preference_state_voicemail, Status.VOICEMAIL);

	private final int actionText;
	private final int descriptionText;
	private final Status status;
	private final int statusText;

	private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

	UnknownCallersOption(int descriptionText, int actionText, int statusText, Status status) {
		this.descriptionText = descriptionText;
		this.actionText = actionText;
		this.statusText = statusText;
		this.status = status;
	}

    public static kotlin.enums.EnumEntries<UnknownCallersOption> getEntries() {
        return $ENTRIES;
    }

    public final int getActionText() {
		return this.actionText;
	}

	public final int getDescriptionText() {
		return this.descriptionText;
	}

	public final Status getStatus() {
		return this.status;
	}

	public final int getStatusText() {
		return this.statusText;
	}
}
