/*
 * Marker subtype of StateSource that adds no members of its own.
 */
package app.module.binding;

import app.dashboard.segment.StateSource;

public interface ModuleBindingC extends StateSource {
}
