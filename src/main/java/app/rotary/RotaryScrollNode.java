package app.rotary;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.rotary.RotaryScrollEvent;

import kotlin.jvm.functions.Function1;

/**
 * Modifier node that forwards rotary scroll events to optional callbacks;
 * an event is unhandled when no callback is set.
 */
public final class RotaryScrollNode extends Modifier.Node implements RotaryScrollHandler {
    public Function1<? super RotaryScrollEvent, Boolean> onRotaryScrollEvent;
    public Function1<? super RotaryScrollEvent, Boolean> onPreRotaryScrollEvent;

    // This constructor always throws.
    public RotaryScrollNode() {
        super();
        throw null;
    }

    @Override
    public boolean onRotaryScrollEvent(RotaryScrollEvent event) {
        // The field is read once into a local, so a reassignment between the null check and the
        // call cannot cause a null call.
        Function1<? super RotaryScrollEvent, Boolean> callback = this.onRotaryScrollEvent;
        // A callback that returns a null Boolean throws NullPointerException when unboxed.
        return callback != null ? callback.invoke(event).booleanValue() : false;
    }

    @Override
    public boolean onPreRotaryScrollEvent(RotaryScrollEvent event) {
        Function1<? super RotaryScrollEvent, Boolean> callback = this.onPreRotaryScrollEvent;
        return callback != null ? callback.invoke(event).booleanValue() : false;
    }

    /**
     * The int is ignored. This is the constructor that completes, leaving both callbacks null
     * until assigned.
     */
    public RotaryScrollNode(int i) {}
}
