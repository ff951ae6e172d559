/*
 * Declares an empty final class with no fields or methods.
 */
package com.peltara.acron.scheduler.internal;

public final class Placeholder {
}
