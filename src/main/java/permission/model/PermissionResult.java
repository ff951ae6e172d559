/*
 * Holds a permission name and whether it was granted as a Pair. Equality and hashing go through
 * the pair, so two results with the same name and flag are equal and collapse in hash-based sets.
 */
package permission.model;

import org.apache.commons.lang3.tuple.Pair;

public final class PermissionResult {

	public final Pair<String, Boolean> permissionState;

	public PermissionResult(String permission, Boolean granted) {
		permissionState = Pair.of(permission, granted);
	}

	public final String getPermission() {
		return permissionState.getLeft();
	}

	public final Boolean getGranted() {
		return permissionState.getRight();
	}

	@Override
	public final boolean equals(Object other) {
		return other instanceof PermissionResult &&
			((PermissionResult)other).permissionState.equals(permissionState);
	}

	@Override
	public final int hashCode() {
		return permissionState.hashCode();
	}
}
