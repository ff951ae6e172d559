/*
 * Supplies the settings targets for the security scan: each call reads the current
 * SecuritySettings and turns them into an AvSetting and an MtnSetting. The change stream comes
 * from the same options provider's status stream.
 */
package app.scan3;

import app.settings.model.AvSetting;

import app.di.providers.SwitchingCallable;

import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.peltara.shaded.slf4j.LoggerFactory;

import rx.Observable;

import app.security.event.ScanOptionsProvider;
import app.security.event.SecuritySettings;

import settings.model.MtnSetting;
import settings.model.ToggleSetting;

import app.settings.scope.SettingsTarget;
import app.settings.scope.TargetSource;

import app.animation.Messages;

public final class ScanJob implements TargetSource {
    public final Logger logger;
    public final ScanOptionsProvider settingsProvider;

    public ScanJob(ScanOptionsProvider scanOptionsProvider) {
        int initState = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(ScanJob.class.getName());
        this.settingsProvider = scanOptionsProvider;
    }

    @Override // app.settings.scope.TargetSource
    public final List<? extends SettingsTarget> getTargets() {
        // Capacity 2 matches the two targets added below.
        ArrayList arrayList = new ArrayList(2);
        SecuritySettings securitySettings = this.settingsProvider.get();
        AvSetting.AvSettingBuilder avSettingBuilder = new AvSetting.AvSettingBuilder();
        // Hour and day are fixed at zero. Each of the three assignments sets one bit in initBits
        // (1, 2, then 4), so initBits holds 7 before build and the builder sees every property as
        // set.
        avSettingBuilder.hour = 0;
        byte i = (byte) (avSettingBuilder.initBits | 1);
        avSettingBuilder.day = 0;
        avSettingBuilder.initBits = (byte) (i | 2);
        // Only the enabled flag comes from the stored settings; hour and day never do.
        avSettingBuilder.enabled = securitySettings.enabled;
        avSettingBuilder.initBits = (byte) (avSettingBuilder.initBits | 4);
        arrayList.add(avSettingBuilder.build());
        // b is 1, so the branch runs and the list is returned with two entries, the second built
        // from mtnEnabled.
        byte b = (byte) 1;
        if (b == 1) {
            arrayList.add(new MtnSetting(securitySettings.mtnEnabled, ToggleSetting.class));
            return arrayList;
        }
        StringBuilder sb = new StringBuilder();
        if ((b & 1) == 0) {
            sb.append(" enabled");
        }
        throw new IllegalStateException(Messages.concat("Missing required properties:", sb));
    }

    @Override // app.settings.scope.TargetSource
    public final Observable<Void> observeChanges() {
        // The status stream is passed through F with a SwitchingCallable of 16, then through o
        // with a one-second argument, and the result is returned as the change signal.
        return this.settingsProvider.getStatus().F(new SwitchingCallable(16)).o(1L, TimeUnit.SECONDS);
    }
}
