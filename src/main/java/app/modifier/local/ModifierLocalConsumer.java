/*
 * Declares a modifier element that receives a scope for reading modifier locals.
 */
package app.modifier.local;

import androidx.compose.ui.Modifier;

public interface ModifierLocalConsumer extends Modifier.Element {
    public abstract void attachLocals(@org.jetbrains.annotations.NotNull ModifierLocalReadScope scope);
}
