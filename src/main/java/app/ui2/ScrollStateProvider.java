/*
 * Exposes a Compose ScrollState through a single getter.
 */
package app.ui2;

import androidx.compose.foundation.ScrollState;

public interface ScrollStateProvider {
    ScrollState getScrollState();
}
