/*
 * Empty marker interface that declares no methods at all.
 */
package app.probe;

public interface Tag {}
