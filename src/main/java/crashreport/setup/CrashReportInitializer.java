/*
 * Startup callback that tags Crashlytics reports with the install channel, the activation state,
 * the debug flag and a hashed device identifier. The constructor only stores its collaborators,
 * and all of the work happens in execute. Debuggable builds skip everything, so nothing is
 * recorded for them.
 */
package crashreport.setup;

import android.text.TextUtils;

import account2.AccountSettingsProvider;
import app.config2.BuildInfo2;
import app.deviceguid.DeviceGuidStorage;
import app.init2.Callback;
import channel.ChannelResolver;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import hashing.HashUtils;
import com.peltara.shaded.slf4j.Logger;
import org.apache.commons.lang3.StringUtils;

public final class CrashReportInitializer implements Callback {
    public final AccountSettingsProvider activationManager;
    public final BuildInfo2 buildConfig;
    public final CrashKeysHolder crashKeys;
    public final ChannelResolver channelResolver;
    public final DeviceGuidStorage userIdSource;

    public static final class CrashKeysHolder {
    }

    public CrashReportInitializer(AccountSettingsProvider accountSettingsProvider, BuildInfo2 buildConfig, DeviceGuidStorage deviceGuidStorage, CrashKeysHolder crashKeysHolder, ChannelResolver channelResolver) {
        this.activationManager = accountSettingsProvider;
        this.buildConfig = buildConfig;
        this.userIdSource = deviceGuidStorage;
        this.crashKeys = crashKeysHolder;
        this.channelResolver = channelResolver;
    }

    @Override // app.init2.Callback
    public final void execute() {
        if (!this.buildConfig.debuggable) {
            ChannelResolver resolver = this.channelResolver;
            // A stored channel is read only when the channel prefs report that one exists.
            // Otherwise the empty string sends the lookup on to the package-based source.
            String channel = resolver.channelPrefs.hasChannel() ? resolver.channelStore.getChannel() : "";
            if (TextUtils.isEmpty(channel)) {
                channel = resolver.packageChannelLookup.getChannel(resolver.context.getPackageName());
                if (TextUtils.isEmpty(channel)) {
                    // Falls back to "nonmarket" when neither the stored channel nor the package
                    // lookup gives a value, so the Channel key is never empty.
                    channel = "nonmarket";
                }
            }
            FirebaseCrashlytics.getInstance().setCustomKey("Channel", channel);
            boolean booleanValue = this.activationManager.getSettings().isActivated();
            FirebaseCrashlytics.getInstance().setCustomKey("Is Activated", booleanValue);
            // This branch runs only when debuggable is false, so this key is always set to false.
            FirebaseCrashlytics.getInstance().setCustomKey("Is Debug Build", this.buildConfig.debuggable);
            // "Unknown" is kept when the device GUID is null or empty. Otherwise the user id
            // becomes the SHA-256 hash of the GUID, so the raw GUID is never passed to setUserId.
            String str = "Unknown";
            String deviceGuid = this.userIdSource.getDeviceGuid();
            if (!StringUtils.isEmpty(deviceGuid)) {
                Logger logger = HashUtils.logger;
                str = HashUtils.hash(deviceGuid, HashUtils.HashAlgorithm.SHA256);
            }
            FirebaseCrashlytics.getInstance().setUserId(str);
        }
    }
}
