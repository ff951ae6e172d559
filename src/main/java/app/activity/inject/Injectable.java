/*
 * Marker interface with no members; implementing it adds no behavior by itself.
 */
package app.activity.inject;

public interface Injectable {
}
