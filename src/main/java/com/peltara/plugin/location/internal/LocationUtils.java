/*
 * A final class with no members, so it has no state or behavior.
 */
package com.peltara.plugin.location.internal;

public final class LocationUtils {
}
