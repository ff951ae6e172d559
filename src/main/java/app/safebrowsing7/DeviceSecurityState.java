/*
 * Gathers a device security snapshot into a VellaLioStatus: active device admin packages, whether
 * storage is encrypted, and four flags read through a SecuritySettingsChecker for unknown-source
 * installs, developer options, USB debugging and screen lock. The constructor picks the checker
 * implementation once by SDK level, while setting values are read anew on every collectState call.
 * Both checkers read secure settings through one SettingsReader, and the newer one also branches
 * per call on SDK 23 and 26. The ARC device-management system feature overrides the screen lock
 * result.
 */
package app.safebrowsing7;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.device2.SdkVersion;

import java.util.ArrayList;
import java.util.List;

import vellalio.VellaLioStatus;

/**
 * Collects security-related device state on demand, without caching any values.
 */
public final class DeviceSecurityState {

	public final DevicePolicyManager devicePolicyManager;
	public final SecuritySettingsChecker checker;
	/**
	 * Read once at construction; when true, collectState reports screen lock as enabled without
	 * asking the checker.
	 */
	public final boolean hasArcDeviceManagement;

    public DeviceSecurityState(Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        SdkVersion sdkVersion = new SdkVersion();
        SettingsReader settingsReader = new SettingsReader(context);
        this.devicePolicyManager = devicePolicyManager;
        // On SDK 17 (JELLY_BEAN_MR1) or later the SecuritySettingsCheckerApi23 class is used,
        // otherwise the legacy checker.
        checker = sdkVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)
		  ? new SecuritySettingsCheckerApi23(keyguardManager, sdkVersion, settingsReader)
		  : new SecuritySettingsCheckerLegacy(keyguardManager, settingsReader);
        hasArcDeviceManagement = context.getPackageManager().hasSystemFeature(
		  "org.chromium.arc.device_management");
    }

	public VellaLioStatus collectState() {
		// Holds one entry per active admin component, so a package with two admin receivers
		// appears twice; the list stays empty when getActiveAdmins returns null.
		ArrayList adminPackages = new ArrayList();
		DevicePolicyManager dpm = this.devicePolicyManager;
		List<ComponentName> activeAdmins = dpm.getActiveAdmins();
		if (activeAdmins != null) {
			for (ComponentName admin : activeAdmins) {
				adminPackages.add(admin.getPackageName());
			}
		}

        // Only the unsupported and inactive statuses count as unencrypted; any other status, such
        // as ENCRYPTION_STATUS_ACTIVE, becomes encryption enabled through the negation passed to
        // VellaLioStatus.
        boolean encryptionStatusNoneOrUnsupported =
                dpm.getStorageEncryptionStatus() == DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED || dpm.getStorageEncryptionStatus() == DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE;
        // Bit set of the required properties that have been collected.
        byte setProperties = (byte) 1;
        boolean canInstallNonMarketApps = checker.canInstallNonMarketApps();
        boolean developerSettingsEnabled = checker.isDevelopmentSettingsEnabled();
        boolean usbDebuggingEnabled = checker.isUsbDebuggingEnabled();
        setProperties = (byte) (setProperties | 2 | 4 | 8);
        // The || short-circuits, so when hasArcDeviceManagement is true isDeviceSecure is not
        // called.
        boolean screenLockEnabled = hasArcDeviceManagement || checker.isDeviceSecure();
        setProperties = (byte) (setProperties | 0x10);
        // 31 is 1|2|4|8|16, all five property bits: bit 1 marks encryption, bits 2, 4 and 8 the
        // three checker flags, and 0x10 screen lock.
        if (setProperties == 31) {
            return new VellaLioStatus(adminPackages, !encryptionStatusNoneOrUnsupported, canInstallNonMarketApps,
                    developerSettingsEnabled, usbDebuggingEnabled, screenLockEnabled);
        }
        StringBuilder missing = new StringBuilder();
        if ((setProperties & 1) == 0) {
            missing.append(" isDeviceEncryptionEnabled");
        }
        if ((setProperties & 2) == 0) {
            missing.append(" canInstallNonMarketApps");
        }
        if ((setProperties & 4) == 0) {
            missing.append(" areDeveloperSettingsEnabled");
        }
        if ((setProperties & 8) == 0) {
            missing.append(" isUsbDebuggingEnabled");
        }
        if ((setProperties & 0x10) == 0) {
            missing.append(" isScreenLockEnabled");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    public interface SecuritySettingsChecker {

		boolean isDeviceSecure();

		boolean isDevelopmentSettingsEnabled();

		boolean canInstallNonMarketApps();

		boolean isUsbDebuggingEnabled();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static final class SecuritySettingsCheckerApi23 implements SecuritySettingsChecker {
		public final SdkVersion buildInfo;
		public final KeyguardManager keyguardManager;
		public final SettingsReader settingsReader;

		public SecuritySettingsCheckerApi23(
		  final KeyguardManager keyguardManager, final SdkVersion buildInfo, SettingsReader settingsReader) {
			this.buildInfo = buildInfo;
			this.keyguardManager = keyguardManager;
			this.settingsReader = settingsReader;
		}

		@Override
		public boolean isDeviceSecure() {
			// SDK 23 and later use KeyguardManager.isDeviceSecure; below 23 a secure keyguard or a
			// lock_pattern_autolock value of 1 counts as secure.
			return buildInfo.isSdkAtLeast(23)
			  ? keyguardManager.isDeviceSecure() : keyguardManager.isKeyguardSecure() || settingsReader.isSettingEnabled("lock_pattern_autolock");
		}

		@Override
		public boolean isDevelopmentSettingsEnabled() {
			return settingsReader.isSettingEnabled("development_settings_enabled");
		}

		@Override
		public boolean canInstallNonMarketApps() {
			// From SDK 26 this returns false without reading install_non_market_apps, e.g. on SDK
			// 28 even if the setting holds 1.
			return !buildInfo.isSdkAtLeast(26) && settingsReader.isSettingEnabled("install_non_market_apps");
		}

		@Override
		public boolean isUsbDebuggingEnabled() {
			return settingsReader.isSettingEnabled("adb_enabled");
		}
	}

	/**
	 * Provides a means to retrieve system settings
	 */
	public static final class SettingsReader {
		public final Context context;

		public SettingsReader(Context context) {
			this.context = context;
		}

		/**
		 * Check if a secure setting, specified using the given settingName, is set to 1
		 *
		 * @param settingName The name of the setting
		 * @return Whether or not the given setting is enabled
		 */
		public boolean isSettingEnabled(String settingName) {
			// A missing setting yields the default 0, and any stored value other than 1, such as
			// 2, also counts as disabled.
			return Settings.Secure.getInt(context.getContentResolver(), settingName, 0) == 1;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static final class SecuritySettingsCheckerLegacy implements SecuritySettingsChecker {
		public final KeyguardManager keyguardManager;
		public final SettingsReader settingsReader;

		public SecuritySettingsCheckerLegacy(final KeyguardManager keyguardManager, final SettingsReader settingsReader) {
			this.keyguardManager = keyguardManager;
			this.settingsReader = settingsReader;
		}

		@Override
		public boolean isDeviceSecure() {
			return keyguardManager.isKeyguardSecure() || settingsReader.isSettingEnabled("lock_pattern_autolock");
		}

		@Override
		public boolean isDevelopmentSettingsEnabled() {
			return settingsReader.isSettingEnabled("development_settings_enabled");
		}

		@Override
		public boolean canInstallNonMarketApps() {
			// Unlike the newer checker, this reads install_non_market_apps with no SDK 26 cutoff.
			return settingsReader.isSettingEnabled("install_non_market_apps");
		}

		@Override
		public boolean isUsbDebuggingEnabled() {
			return settingsReader.isSettingEnabled("adb_enabled");
		}
	}

}
