package com.peltara.plugin.scream;

/**
 * Empty final class with no fields, methods or constructors declared.
 */
public final class ScreamConstants {
}
