package app.rotary;

import app.node.AttachedNode;

import androidx.compose.ui.input.rotary.RotaryScrollEvent;

/**
 * Interface to be implemented to listen to rotary scroll events.
 */
public interface RotaryScrollHandler extends AttachedNode {

    /**
     * Called when a {@link RotaryScrollEvent} event occurs.
     *
     * @param event The rotary scroll event
     */
    boolean onRotaryScrollEvent(RotaryScrollEvent event);

    /**
     * Pre-event handler for a {@link RotaryScrollEvent}.
     *
     * @param event The rotary scroll event
     */
    boolean onPreRotaryScrollEvent(RotaryScrollEvent event);
}
