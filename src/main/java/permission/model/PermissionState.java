package permission.model;

/**
 * Names are stored in preferences and read back with valueOf, so renaming a constant breaks stored
 * values.
 */
public enum PermissionState {
	PROMPT_FIRST_TIME,
	PREVIOUSLY_DENIED,
	DENIED_WITH_NEVER_ASK_AGAIN,
	GRANTED,
	CHANGED_IN_SETTINGS;

	private static final rq0.a_2<PermissionState> entries = cf.a_2.j(values());

	public static rq0.a_2<PermissionState> getEntries() {
		return entries;
	}
}
