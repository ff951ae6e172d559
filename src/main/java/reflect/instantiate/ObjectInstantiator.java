package reflect.instantiate;

import java.lang.reflect.Method;

/** Allocates instances through a static method that takes the requested type and {@code Object.class}. */
public final class ObjectInstantiator extends Instantiator {

	public final Method method;

	public ObjectInstantiator(Method method) {
		this.method = method;
	}

	@SuppressWarnings("unchecked")
	@Override  
	public final <T> T instantiate(Class<T> type) throws Exception {
		final String reason = nonInstantiableReason(type);
		if(reason != null) {
			throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + reason);
		}
		// The null receiver means the method must be static; Object.class is always the second
		// argument.
		return (T) method.invoke(null, type, Object.class);
	}
}
