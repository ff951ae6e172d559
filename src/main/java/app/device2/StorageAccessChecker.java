package app.device2;

/**
 * Interface for a class that provides a check for permissions for external storage access on Android R+ devices.
 */
public interface StorageAccessChecker {
    /**
     * Reports whether all-files access is held. PermissionChecker asks only on API 30 and above.
     */
    boolean hasAllFilesAccess();
}
