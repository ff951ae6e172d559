package app.device2;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * Stateless; every check is static and reads Build.VERSION.SDK_INT, so instances held by other
 * helpers carry no data.
 */
public final class SdkVersion {

    /**
     * Checks if an SDK version is below Lollipop
     *
     * @return {@code true} if the device's SDK is below Lollipop
     */
    public static boolean isBelowLollipop() {
        // True only below API 21.
        return !isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Checks if an SDK version is above of a specified version.
     *
     * @param version the version to check for compatibility
     * @return {@code true} if the device's SDK is above the specified version
     */
    @SuppressLint("AnnotateVersionCheck")
    public static boolean isSdkAbove(int version) {
        // Strict comparison: on SDK 33, isSdkAbove(33) is false while isSdkAtLeast(33) is true.
        return Build.VERSION.SDK_INT > version;
    }

    /**
     * Checks if an SDK version is at least of a specified version.
     *
     * @param version the version to check for compatibility
     * @return {@code true} if the device's SDK is at least the specified version
     */
    @SuppressLint("AnnotateVersionCheck")
    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * Checks if an SDK version is below of a specified version.
     *
     * @param version the version to check for compatibility
     * @return {@code true} if the device's SDK is below the specified version
     */
    public static boolean isSdkBelow(int version) {
        // isSdkBelow(v) is always the negation of isSdkAtLeast(v).
        return Build.VERSION.SDK_INT < version;
    }

    /**
     * Checks if an SDK version is exactly of a specified version.
     *
     * @param version the version to check for compatibility
     * @return {@code true} if the device's SDK is the specified version
     */
    public static boolean isSdkExactly(int version) {
        return Build.VERSION.SDK_INT == version;
    }
}
