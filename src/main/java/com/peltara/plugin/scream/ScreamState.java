package com.peltara.plugin.scream;

/**
 * Two-valued state, either screaming or not screaming, with nothing else.
 */
public enum ScreamState {
    SCREAMING, NOT_SCREAMING
}
