package com.peltara.plugin.lmscommons.utils;

import android.annotation.TargetApi;

@TargetApi(11)
public final class SharedInstanceHolder {
    /**
     * Nothing here assigns instance, so it starts null.
     */
    public static SharedInstanceHolder instance;

}
