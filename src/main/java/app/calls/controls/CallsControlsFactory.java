/*
 * Dagger factory whose shared INSTANCE builds a new CallsControlsImpl on every get() call, so
 * separate calls never hand back the same subjects.
 */
package app.calls.controls;

public final class CallsControlsFactory implements dagger.internal.Factory {

	public static final CallsControlsFactory INSTANCE = new CallsControlsFactory();

	@Override
	public final Object get() {
		return new CallsControlsImpl();
	}
}
