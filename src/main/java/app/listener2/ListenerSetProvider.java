/*
 * Declares a source of a raw HashSet of listeners.
 */
package app.listener2;

import java.util.HashSet;

public interface ListenerSetProvider {

	HashSet getListeners();
}
