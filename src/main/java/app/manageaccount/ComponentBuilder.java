/*
 * Marker provider of untyped objects that adds no methods to Provider.
 */
package app.manageaccount;

import app.init2.Provider;

public interface ComponentBuilder extends Provider<Object> {
}
