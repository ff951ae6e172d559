/*
 * Marks app components as StateSource implementations and adds no members of its own.
 */
package app.base;

import app.dashboard.segment.StateSource;

public interface AppComponent extends StateSource {
}
