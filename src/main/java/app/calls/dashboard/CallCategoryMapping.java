/*
 * Builds, once during class initialization, a public lookup table indexed by the ordinal of the
 * imported category-id enum: FRAUD maps to 1, SPAM 2, NONPROFIT 3, POLITICAL 4, PRIVATE 5, SURVEY
 * 6.
 */
package app.calls.dashboard;

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId;

public final class CallCategoryMapping {
	public static final int[] $SwitchMap$com$lookout$plugin$att$hiya$calls$internal$data$HiyaCallCategoryId;

	static {
		// Sized to the enum's constant count at run time; any constant not assigned below keeps
		// the default 0.
		int[] mapping = new int[HiyaCallCategoryId.values().length];
		// NoSuchFieldError is swallowed so that a constant missing at run time leaves its slot at
		// 0 instead of failing class initialization; each block below behaves the same way.
		try {
			mapping[HiyaCallCategoryId.FRAUD.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[HiyaCallCategoryId.SPAM.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[HiyaCallCategoryId.NONPROFIT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[HiyaCallCategoryId.POLITICAL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[HiyaCallCategoryId.PRIVATE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[HiyaCallCategoryId.SURVEY.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$lookout$plugin$att$hiya$calls$internal$data$HiyaCallCategoryId = mapping;
	}
}
