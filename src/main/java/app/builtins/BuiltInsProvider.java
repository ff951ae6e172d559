/*
 * An empty extension of BuiltInsMarker that adds no members.
 */
package app.builtins;

public interface BuiltInsProvider extends BuiltInsMarker {
}
