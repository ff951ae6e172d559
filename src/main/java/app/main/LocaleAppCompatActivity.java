/*
 * An AppCompatActivity base class that runs applyLimitedFontScale on the incoming context before
 * the superclass attaches it.
 */
package app.main;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.util.UiExtensionsKt;

public class LocaleAppCompatActivity extends AppCompatActivity {
	@Override
	public final void attachBaseContext(Context context) {
		UiExtensionsKt.applyLimitedFontScale(this, context);
		super.attachBaseContext(context);
	}
}
