/*
 * An immutable holder of a Vibrator and an SdkVersion, each stored as given with no null check.
 */
package com.peltara.plugin.lmscommons.utils;

import android.os.Vibrator;

import app.device2.SdkVersion;

public final class VibrationContext {
    public final Vibrator vibrator;
    public final SdkVersion config;

    public VibrationContext(Vibrator vibrator, SdkVersion config) {
        this.vibrator = vibrator;
        this.config = config;
    }
}
