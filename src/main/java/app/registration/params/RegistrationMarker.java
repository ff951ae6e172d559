/*
 * Empty interface with no methods, usable only as a type tag.
 */
package app.registration.params;

public interface RegistrationMarker {
}
