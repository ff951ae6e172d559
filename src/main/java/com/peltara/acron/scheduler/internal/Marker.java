/*
 * Declares an empty interface with no methods or constants.
 */
package com.peltara.acron.scheduler.internal;

public interface Marker {
}
