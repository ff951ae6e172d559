package app.analytics2;

import java.util.HashMap;

import kotlin.Pair;

import app.analytics8.AnalyticsHelper;
import app.passwords.AddEditPasswordAccountState;
import app.util.iter.MapBuilder;

/**
 * Holds the analytics helper used for password generation events.
 */
public final class PasswordPolicyEvents {
	/** @see app.analytics8.AnalyticsHelper */
	public final AnalyticsHelper analytics;

	/**
	 * Creates a new instance of PasswordPolicyEvents.
	 *
	 * @param analytics the analytics helper
	 */
	public PasswordPolicyEvents(AnalyticsHelper analytics) {
		this.analytics = analytics;
	}

	/**
	 * Converts the GeneratePassword to a map.
	 *
	 * @param gp The object to convert.
	 * @return Returns the converted map.
	 */
	public static HashMap<String, String> toParameterMap(AddEditPasswordAccountState.GeneratePassword gp) {
		// Every value is sent as a string, for example length 16 becomes "16" and each flag
		// becomes "true" or "false". The keys are the reported parameter names.
		return MapBuilder.hashMapOf(
				new Pair<>("password_length", String.valueOf(gp.getLength())),
				new Pair<>("lowercase", String.valueOf(gp.isLowercaseChecked())),
				new Pair<>("uppercase", String.valueOf(gp.isUppercaseChecked())),
				new Pair<>("numbers", String.valueOf(gp.isNumbersChecked())),
				new Pair<>("specials", String.valueOf(gp.isSpecialsChecked()))
		);
	}
}
