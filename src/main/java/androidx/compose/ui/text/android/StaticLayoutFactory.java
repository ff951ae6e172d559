/*
 * Contract for building a StaticLayout from parameters and toggling fallback line spacing.
 */
package androidx.compose.ui.text.android;

import android.text.StaticLayout;

public interface StaticLayoutFactory {
    StaticLayout create(StaticLayoutParams staticLayoutParams);

    boolean setFallbackLineSpacing(StaticLayout staticLayout, boolean enabled);
}
