/*
 * Provides one modifier local's value, held in a state object and readable or writable only
 * through that same ModifierLocal instance.
 */
package app.modifier.local;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.modifier.ModifierLocal;

import app.di.components.ComposeHelpers;

public final class ModifierLocalValue extends ModifierLocalNode {

    /**
     * Starts as null, so getLocalValue returns null until writeValue runs.
     */
    private final MutableState state;
    private final ModifierLocal<?> modifierLocal;

    public ModifierLocalValue(@org.jetbrains.annotations.NotNull ModifierLocal<?> modifierLocal) {
        super(null);
        this.modifierLocal = modifierLocal;
        state = ComposeHelpers.createStateObject(null);
    }

    @Override
        public final boolean matches(@org.jetbrains.annotations.NotNull ModifierLocal<?> local) {
        // Uses reference identity, not equals: a different ModifierLocal object never matches.
        return local == this.modifierLocal;
    }

    @Override
        public final <T> T getLocalValue(@org.jetbrains.annotations.NotNull ModifierLocal<T> local) {
        boolean test;
        test = local == this.modifierLocal;
        // Asking for any other local throws IllegalStateException instead of returning a value.
        if (!test) throw new IllegalStateException("Check failed.".toString());
        Object value = state.getValue();
        if (value == null) return null;
        // noinspection unchecked
        return (T) value;
    }

    public final <T> void writeValue(@org.jetbrains.annotations.NotNull ModifierLocal<T> local, T value) {
        boolean test;
        test = local == this.modifierLocal;
        // Uses the same identity check as matches; a mismatch throws and leaves the state
        // unchanged.
        if (test) {
            state.setValue(value);
        } else {
            throw new IllegalStateException("Check failed.".toString());
        }
    }

}
