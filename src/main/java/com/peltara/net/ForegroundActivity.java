/*
 * Activity that closes itself at once: onCreate calls finish() right after the base setup, so it
 * shows no screen.
 */
package com.peltara.net;

import android.app.Activity;
import android.os.Bundle;

public class ForegroundActivity extends Activity {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
