/*
 * Pairs an Android Context with its own SdkVersion, created anew for each holder, and a shared
 * logger named after this class.
 */
package app.runtime;

import android.content.Context;

import com.peltara.shaded.slf4j.Logger;

import app.device2.SdkVersion;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ContextHolder {

    public static final Logger LOGGER = LoggerFactory.getLogger(ContextHolder.class.getName());

    public final Context context;
    public final SdkVersion store;

    public ContextHolder(Context context) {
        this.store = new SdkVersion();
        this.context = context;
    }
}
