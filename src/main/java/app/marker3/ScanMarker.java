/*
 * Empty interface with no methods; implementing it only adds a type.
 */
package app.marker3;

public interface ScanMarker {}
