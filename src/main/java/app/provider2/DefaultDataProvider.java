/*
 * Binding factory that returns a new GsonBuilder on every get(); INSTANCE is its shared instance.
 */
package app.provider2;

import com.google.gson.GsonBuilder;
public final class DefaultDataProvider implements inject.BindingFactory {
	public static final DefaultDataProvider INSTANCE = new DefaultDataProvider();
	@Override
	public final Object get() {
		return new GsonBuilder();
	}
}
