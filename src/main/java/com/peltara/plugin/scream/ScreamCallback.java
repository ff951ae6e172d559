package com.peltara.plugin.scream;

/**
 * Empty interface with no members, so implementing it requires nothing.
 */
public interface ScreamCallback {
}
