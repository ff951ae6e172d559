/*
 * Subclasses ModifierLocal to take a default value factory, adding no behavior.
 */
package app.modifier.local

import androidx.compose.ui.modifier.ModifierLocal

public class DefaultModifierLocal<T>(defaultFactory: Function0<T>) : ModifierLocal<T>(defaultFactory) {
}
