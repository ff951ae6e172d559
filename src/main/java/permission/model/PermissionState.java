/*
 * States a permission can be recorded in. PermissionManager stores them in SharedPreferences by
 * name(), so renaming a constant breaks valueOf on values already saved.
 */
package permission.model;

public enum PermissionState {
	PROMPT_FIRST_TIME,
	PREVIOUSLY_DENIED,
	DENIED_WITH_NEVER_ASK_AGAIN,
	GRANTED,
	CHANGED_IN_SETTINGS;

	private static final kotlin.enums.EnumEntries<PermissionState> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

	public static kotlin.enums.EnumEntries<PermissionState> getEntries() {
		return entries;
	}
}
