/*
 * Three security impact levels, each holding a string resource ID for its title and a drawable
 * resource ID for its icon, returned by getTitle and getIcon; getEntries returns a Kotlin
 * EnumEntries list built once from values().
 */
package threat.ui;

import kotlin.enums.EnumEntries;

import com.att.mobilesecurity.R;

public enum ThreatImpact {

	LOW(R.string.my_device_threat_dictionary_security_impact_low, R.drawable.ic_security_impact_low),
	MEDIUM(R.string.my_device_threat_dictionary_security_impact_medium, R.drawable.ic_security_impact_medium),
	HIGH(R.string.my_device_threat_dictionary_security_impact_high, R.drawable.ic_security_impact_high);

	private static final EnumEntries<ThreatImpact> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

	private final int title;
	private final int iconResId;

	ThreatImpact(int title, int iconResId) {
		this.title = title;
		this.iconResId = iconResId;
	}

	public static EnumEntries<ThreatImpact> getEntries() {
		return ENTRIES;
	}

	public int getIcon() {
		return iconResId;
	}

	public int getTitle() {
		return title;
	}
}
