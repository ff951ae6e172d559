/*
 * Holds an injected set of listener-set providers together with a logger named after this class.
 */
package app.listener2;

import com.peltara.shaded.slf4j.Logger;

import java.util.Set;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ListenerRegistry {

	public final Logger logger;

	public final Set<app.listener2.ListenerSetProvider> listeners;

	public ListenerRegistry(Set<app.listener2.ListenerSetProvider> listeners) {
		int flags = LoggerFactory.INIT;
		logger = LoggerFactory.getLogger(ListenerRegistry.class.getName());
		// The set is kept as passed, without a copy.
		this.listeners = listeners;
	}
}
