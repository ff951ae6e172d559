/*
 * A ComponentActivity base class that passes each incoming base context to applyLimitedFontScale
 * before the superclass attaches it.
 */
package app.main;

import android.content.Context;

import androidx.activity.ComponentActivity;

import app.util.UiExtensionsKt;

public class ContextWrappingActivity extends ComponentActivity {

    @Override
    public final void attachBaseContext(Context context) {
        UiExtensionsKt.applyLimitedFontScale(this, context);
        super.attachBaseContext(context);
    }
}
