/*
 * An empty extension of BuiltInsBase that adds no members.
 */
package app.builtins;

import app.descriptors.BuiltInsBase;

public interface BuiltInsMarker extends BuiltInsBase {
}
