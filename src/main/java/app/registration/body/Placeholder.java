/*
 * Final class with no fields or methods. PlaceholderFactory creates its instances.
 */
package app.registration.body;

public final class Placeholder {}
