package com.peltara.plugin.ui.common.lifecycle;

/**
 * Marker interface.
 */
public interface ActivityScoped {
}
