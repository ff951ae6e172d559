/*
 * Asks for Android runtime permissions through a PermissionHost and records what happened.
 * requestPermissions2 classifies each permission, saves that state as previous_state_<permission>,
 * and passes only the denied ones to the host. onRequestPermissionsResult then stores
 * user_denied_permission_<permission> flags, reports groups, emits a PermissionResult per
 * permission and logs state-change events. trackPermissionChanges compares results with the state
 * saved by requestPermissions2, so a result with no earlier request is compared with
 * PROMPT_FIRST_TIME.
 */
package permission.model;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;


import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;
import app.animation.IdentityTextTransformation;

import com.peltara.shaded.slf4j.Logger;

import subjects.AuthDataSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import crypto.EncryptionParams;

public final class PermissionManager {
	public static final Logger logger;
	public final EncryptionParams analyticsTracker;
	public final SharedPreferences preferences;
	public final AnalyticsListener eventTracker;
	public final AuthDataSubject<PermissionResult> permissionChanges;


	public PermissionManager(EncryptionParams analyticsTracker, SharedPreferences preferences, AnalyticsListener eventTracker, AuthDataSubject<PermissionResult> permissionChanges) {
		this.analyticsTracker = analyticsTracker;
		this.preferences = preferences;
		this.eventTracker = eventTracker;
		this.permissionChanges = permissionChanges;
	}

	/**
	 * Returns true only if at least one permission reached the host, always with request code 0. A
	 * state of -1 is PackageManager.PERMISSION_DENIED. If skipPreviouslyDenied is true, a denied
	 * permission with its denied flag set is left out; if false, every denied permission is asked
	 * for. Example: CAMERA denied with the flag set and READ_CONTACTS never asked, with skip true,
	 * asks only for READ_CONTACTS and returns true.
	 */
	public final boolean requestPermissions2(PermissionHost permissionHost, String[] permissions, boolean skipPreviouslyDenied) {

		boolean isRequested = false;
		List<String> permissionsToRequest = new ArrayList<String>(permissions.length);
		for (String permission : permissions) {
			int state = permissionHost.checkSelfPermission(permission);

			PermissionState currentState;
			// Denied with the flag set and no rationale gives DENIED_WITH_NEVER_ASK_AGAIN. Denied
			// with the flag set and a rationale gives PREVIOUSLY_DENIED. Denied without the flag
			// gives PROMPT_FIRST_TIME.
			if (state == -1) {
				currentState = this.isPermanentlyDenied(permissionHost, permission) ? PermissionState.DENIED_WITH_NEVER_ASK_AGAIN : (this.wasUserDenied(permission) ? PermissionState.PREVIOUSLY_DENIED : PermissionState.PROMPT_FIRST_TIME);
			} else {
				currentState = PermissionState.GRANTED;
			}

			SharedPreferences sharedPrefs = this.preferences;
			if (state == -1) {
				boolean wasDenied = this.wasUserDenied(permission);
				if (!wasDenied || !skipPreviouslyDenied) {
					permissionsToRequest.add(permission);
				}
			} else {
				// A granted permission clears a denied flag left by an earlier denial, so
				// wasUserDenied and isPermanentlyDenied stop treating it as denied.
				String prevDeniedPrefKey = "user_denied_permission_" + permission;
				boolean isPreviouslyDenied = sharedPrefs.getBoolean(prevDeniedPrefKey, false);
				if (isPreviouslyDenied) {
					IdentityTextTransformation.putBooleanPreference(sharedPrefs, prevDeniedPrefKey, false);
				}
			}

			// Saved for every permission, granted ones included, and read back by
			// trackPermissionChanges when the result arrives.
			sharedPrefs.edit().putString("previous_state_" + permission, currentState.name()).apply();
		}
		if (!permissionsToRequest.isEmpty()) {
			isRequested = true;
			permissionHost.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 0);
		}

		return isRequested;
	}

	/**
	 * saveDeniedState runs first, and apply updates the in-memory preferences at once, so
	 * listeners on permissionChanges already see the new denied flags. The two arrays are read by
	 * the same index, so results must be at least as long as permissions.
	 */
	public final void onRequestPermissionsResult(String[] permissions, int[] results) {
		this.saveDeniedState(permissions, results);
		this.trackPermissionGroups(permissions, results);
		this.emitPermissionResults(permissions, results);
		this.trackPermissionChanges(permissions, results);
	}
	/**
	 * Stops at the first permanently denied permission; an empty list gives false.
	 */
	public final boolean isAnyPermanentlyDenied(PermissionHost callback, List<String> permissions) {
		boolean isAnyPermanentlyDenied = false;
		Iterator<String> iterator = permissions.iterator();

		while(iterator.hasNext()) {
			String permission = iterator.next();
			if (this.isPermanentlyDenied(callback, permission)) {
				isAnyPermanentlyDenied = true;
				break;
			}
		}

		return isAnyPermanentlyDenied;
	}
	public final boolean wasUserDenied(String permission) {
		String key = "user_denied_permission_" + permission;
		return this.preferences.getBoolean(key, false);
	}

	/**
	 * The platform's rationale call also returns false before the first request. The stored flag
	 * tells the two cases apart: only a recorded denial with no rationale counts as permanent.
	 */
	public final boolean isPermanentlyDenied(PermissionHost host, String permission) {
		boolean denied = this.wasUserDenied(permission);
		boolean shouldShowRationale = host.shouldShowRequestPermissionRationale(permission);
		return denied && !shouldShowRationale;
	}

	/**
	 * Example: READ_SMS denied calls setTrackingEnabled(false, "SMS Permission (M)").
	 */
	public final void trackPermissionGroups(String[] permissions, int[] results) {
		for (int index = 0; index < permissions.length; index++) {
			String group = PermissionGroups.permissionGroups.get(permissions[index]);
			if (group != null) {
				Boolean isGranted = results[index] == PackageManager.PERMISSION_GRANTED;
				this.eventTracker.setTrackingEnabled(isGranted, group);
			}
		}
	}

	/**
	 * Results other than granted (0) or denied (-1) leave the stored flag as it was. All changes
	 * go out in one apply.
	 */
	public final void saveDeniedState(String[] permissions, int[] results) {
		final SharedPreferences.Editor editor = preferences.edit();

		for (int index = 0; index < permissions.length; index++) {
			if (results[index] == PackageManager.PERMISSION_DENIED) {
				String key = "user_denied_permission_" + permissions[index];
				editor.putBoolean(key, true);
			} else if (results[index] == PackageManager.PERMISSION_GRANTED) {
				String key = "user_denied_permission_" + permissions[index];
				editor.putBoolean(key, false);
			}
		}

		editor.apply();
	}

	public final void emitPermissionResults(String[] permissions, int[] results) {
		for (int index = 0; index < permissions.length; ++index) {
			PermissionResult permissionResult = new PermissionResult(permissions[index], results[index] == PackageManager.PERMISSION_GRANTED);
			permissionChanges.onNext(permissionResult);
		}
	}

	/**
	 * Logs at most one user-action event per category and status in each call, because userAction
	 * is shared across the loop. It also logs one Permissions Changed event per permission.
	 * Example: READ_PHONE_STATE and READ_CALL_LOG both allowed give one Phone Permission Allow
	 * event and two Permissions Changed events.
	 */
	public final void trackPermissionChanges(String[] permissions, int[] results) {
		final HashSet<AnalyticsEventImpl> userAction = new HashSet<AnalyticsEventImpl>();

		for (int index = 0; index < permissions.length; index++) {
			if ("android.permission.READ_PHONE_STATE".equals(permissions[index]) ||
				"android.permission.READ_CALL_LOG".equals(permissions[index]) ||
				"android.permission.WRITE_CALL_LOG".equals(permissions[index]) ||
				"android.permission.READ_PHONE_NUMBERS".equals(permissions[index])) {
				trackPermissionEvent("Phone Permission", results[index] == PackageManager.PERMISSION_GRANTED ? "Allow" : "Deny", userAction);
			} else if ("android.permission.ACCESS_FINE_LOCATION".equals(permissions[index]) ||
				"android.permission.ACCESS_COARSE_LOCATION".equals(permissions[index])) {
				trackPermissionEvent("Location Permission", results[index] == PackageManager.PERMISSION_GRANTED ? "Allow" : "Deny", userAction);
			} else if ("android.permission.READ_CONTACTS".equals(permissions[index]) ||
				"android.permission.WRITE_CONTACTS".equals(permissions[index]) ||
				"android.permission.GET_ACCOUNTS".equals(permissions[index])) {
				trackPermissionEvent("Contacts Permission", results[index] == PackageManager.PERMISSION_GRANTED ? "Allow" : "Deny", userAction);
			} else if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[index]) ||
				"android.permission.READ_EXTERNAL_STORAGE".equals(permissions[index]) ||
				"android.permission.MANAGE_EXTERNAL_STORAGE".equals(permissions[index])) {
				trackPermissionEvent("File Permission", results[index] == PackageManager.PERMISSION_GRANTED ? "Allow" : "Deny", userAction);
			} else if ("android.permission.CAMERA".equals(permissions[index])) {
				trackPermissionEvent("Camera Permission", results[index] == PackageManager.PERMISSION_GRANTED ? "Allow" : "Deny", userAction);
			}

			// The new state here is only GRANTED or PREVIOUSLY_DENIED, never
			// DENIED_WITH_NEVER_ASK_AGAIN.
			PermissionState currentState = results[index] == PackageManager.PERMISSION_GRANTED ? PermissionState.GRANTED : PermissionState.PREVIOUSLY_DENIED;
			String previousStateKey = "previous_state_" + permissions[index];
			// Defaults to PROMPT_FIRST_TIME when no state was saved. valueOf throws
			// IllegalArgumentException if the stored text is not a PermissionState name.
			PermissionState previousState = PermissionState.valueOf(preferences.getString(previousStateKey, PermissionState.PROMPT_FIRST_TIME.name()));
			String permission = permissions[index];
			String previousStateName = previousState.name();
			String currentStateName = currentState.name();

			// Track permission change
			AnalyticsEventImpl.ImplBuilder eventBuilder = AnalyticsEvent.eventBuilder();
			eventBuilder.name = "Permissions Changed";
			eventBuilder.putProperty("permission", permission);
			eventBuilder.putProperty("previous_state", previousStateName);
			eventBuilder.putProperty("new_state", currentStateName);

			AnalyticsEventImpl event = eventBuilder.build();
			eventTracker.track(event);
		}
	}

    /**
     * Builds the event with page set to the category and entity set to the status. It is tracked
     * and added to the set only when no equal event is already there.
     */
    public final void trackPermissionEvent(String category, String status, HashSet<AnalyticsEventImpl> userAction) {
        AnalyticsEventImpl.ImplBuilder eventBuilder = AnalyticsEvent.userActionBuilder();

        eventBuilder.page = category;
        eventBuilder.entity = status;
        final AnalyticsEventImpl eventImpl = eventBuilder.build();
        if (!userAction.contains(eventImpl)) {
            eventTracker.track(eventImpl);
            userAction.add(eventImpl);
        }
    }

	/**
	 * Mirrors the platform's runtime-permission calls. checkSelfPermission is read as 0 for
	 * granted and -1 for denied, the values in PackageManager.
	 */
	public interface PermissionHost {
		int checkSelfPermission(String permission);

		boolean shouldShowRequestPermissionRationale(String permission);

		void requestPermissions(String[] permissions, int requestCode);
	}


	static {
		int ignored = com.peltara.shaded.slf4j.LoggerFactory.INIT;
		String className = PermissionManager.class.getName();

		logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(className);
	}
}
