/*
 * Maps Android permission names to group labels used in analytics.
 * PermissionManager.trackPermissionGroups looks up each request result here and skips any
 * permission with no entry. The map is filled once in the static block when the class loads.
 */
package permission.model;

import java.util.HashMap;

public final class PermissionGroups {
	public static final HashMap<String, String> permissionGroups = new HashMap<String, String>();
	static {
		// Several permissions share one label, so a single result with READ_CALL_LOG and READ_SMS,
		// for instance, produces one tracking call per permission rather than one per label.
		permissionGroups.put("android.permission.READ_PHONE_STATE", "Phone Permission (M)");
		permissionGroups.put("android.permission.READ_CALL_LOG", "Phone Permission (M)");
		permissionGroups.put("android.permission.WRITE_CALL_LOG", "Phone Permission (M)");
		permissionGroups.put("android.permission.READ_PHONE_NUMBERS", "Phone Permission (M)");
		permissionGroups.put("android.permission.RECEIVE_SMS", "SMS Permission (M)");
		permissionGroups.put("android.permission.READ_SMS", "SMS Permission (M)");
		permissionGroups.put("android.permission.ACCESS_COARSE_LOCATION", "Location Permission (M)");
		permissionGroups.put("android.permission.ACCESS_FINE_LOCATION", "Location Permission (M)");
		// READ_EXTERNAL_STORAGE has no entry here, so trackPermissionGroups ignores it.
		permissionGroups.put("android.permission.WRITE_EXTERNAL_STORAGE", "Storage Permission (M)");
		permissionGroups.put("android.permission.MANAGE_EXTERNAL_STORAGE", "Storage Permission (M)");
		permissionGroups.put("android.permission.READ_CONTACTS", "Contact Permission (M)");
		permissionGroups.put("android.permission.WRITE_CONTACTS", "Contact Permission (M)");
		permissionGroups.put("android.permission.GET_ACCOUNTS", "Contact Permission (M)");
		permissionGroups.put("android.permission.CAMERA", "Camera Permission (M)");
		permissionGroups.put("android.permission.WRITE_CALENDAR", "Calendar Permission (M)");
	}
}
