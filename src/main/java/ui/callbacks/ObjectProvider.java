/*
 * javax.inject Provider fixed to Object, adding no methods.
 */
package ui.callbacks;

import javax.inject.Provider;

public interface ObjectProvider extends Provider<Object> {
}
