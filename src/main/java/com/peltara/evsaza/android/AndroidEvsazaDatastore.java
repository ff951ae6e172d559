package com.peltara.evsaza.android;

import android.content.SharedPreferences;

/**
 * The evsaza messaging data kept on the device, in the preferences it is given.
 */
public final class AndroidEvsazaDatastore {

    public final SharedPreferences preferences;

    public AndroidEvsazaDatastore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
