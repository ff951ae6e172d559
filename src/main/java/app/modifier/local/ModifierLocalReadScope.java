/*
 * Declares one method for reading a modifier local's current value.
 */
package app.modifier.local;

import androidx.compose.ui.modifier.ModifierLocal;

public interface ModifierLocalReadScope {
    public abstract <T> T readLocal(@org.jetbrains.annotations.NotNull ModifierLocal<T> local);
}
