/*
 * Declares an empty final class with no fields or methods.
 */
package com.peltara.plugin.location.internal;

public final class LocationPlaceholder {
}
