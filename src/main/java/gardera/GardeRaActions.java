/*
 * Callbacks for selecting or deselecting a GardeRaType, toggling alerts, and showing time range or
 * details for notification settings.
 */
package gardera;

import settings2.NetworkSecurityNotificationsSettings;

public interface GardeRaActions {
	void onTypeSelected(GardeRaType type);

	void onTypeDeselected(GardeRaType type);

	void setAlertsEnabled(boolean enabled);

	void showTimeRange(NetworkSecurityNotificationsSettings settings);

	void showDetails(NetworkSecurityNotificationsSettings settings);
}
