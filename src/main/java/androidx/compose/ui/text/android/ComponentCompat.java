/*
 * Thin wrappers over typed platform calls: boring-text metrics with fallback line spacing, a typed
 * Parcelable extra read from an Intent, and an activity lookup by component.
 */
package androidx.compose.ui.text.android;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import app.network.NetworkIdentity;

public final class ComponentCompat {
    public static BoringLayout.Metrics getBoringMetrics(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        // Passing null for the metrics makes the platform allocate a new Metrics. The result is
        // null when the text cannot be laid out as a boring line.
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    public static Object getNetworkIdentityExtra(Intent intent) {
        return intent.getParcelableExtra("NETWORK_IDENTITY", NetworkIdentity.class);
    }

    public static void queryActivityInfo(PackageManager packageManager, ComponentName componentName, PackageManager.ComponentInfoFlags componentInfoFlags)
            throws PackageManager.NameNotFoundException {
        // The returned ActivityInfo is discarded, so the call only signals through
        // NameNotFoundException whether the component resolves.
        packageManager.getActivityInfo(componentName, componentInfoFlags);
    }
}
