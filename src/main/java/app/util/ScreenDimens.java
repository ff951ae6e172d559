/*
 * Publishes the screen width in pixels through a shared static state flow and turns it into dp
 * inside a composable. Writers set widthFlow. getWidthDp reads the read-only widthStateFlow view
 * together with the current LocalDensity.
 */
package app.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

import app.di.components.ComposeHelpers;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.StateFlow;

public final class ScreenDimens {
    /**
     * Starts at 0, which getWidthDp treats as not yet set. Values must be Numbers, because the
     * reader casts them.
     */
    public static final MutableStateFlow widthFlow = StateFlowKt.MutableStateFlow(0);
    public static final StateFlow widthStateFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(widthFlow);

    // Published width in pixels converted to dp; falls back to 330dp while none is set.
    public static float getWidthDp(Composer composer) {
        // Must be paired with endReplaceGroup before returning; the int key identifies this group.
        composer.startReplaceGroup(124833656);
        State state = ComposeHelpers.collectState(widthStateFlow, composer);
        float density = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).getDensity();
        // Example at density 2.75: 1080 px gives about 392.7dp. With 0 the fallback is (int) 907.5
        // = 907 px, which gives about 329.8dp.
        float width = (((Number) state.getValue()).intValue() > 0 ? ((Number) state.getValue()).intValue()
                : (int) (330 * density)) / density;
        Dp.Companion companion = Dp.Companion;
        composer.endReplaceGroup();
        return width;
    }
}
