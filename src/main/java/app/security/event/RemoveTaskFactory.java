/*
 * Provider singleton whose get call builds a new RemoveTaskLauncher each time it is called.
 */
package app.security.event;

import javax.inject.Provider;

public final class RemoveTaskFactory implements Provider {

	public static final RemoveTaskFactory INSTANCE = new RemoveTaskFactory();

	@Override
	public Object get() {
		return new RemoveTaskLauncher();
	}
}
