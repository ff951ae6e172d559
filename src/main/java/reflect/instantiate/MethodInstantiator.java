/*
 * Rejects non-instantiable types with an AssertionError before any reflective call is made.
 */
package reflect.instantiate;

import java.lang.reflect.Method;

/** Allocates instances by invoking {@code method} on {@code target} with the requested type. */
public final class MethodInstantiator extends Instantiator {

	public final Method	method;
	public final Object	target;

	public MethodInstantiator(Object target, Method method) {
		this.method = method;
		this.target = target;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final <T> T instantiate(Class<T> type) throws Exception {
		final String reason = nonInstantiableReason(type);
		if(reason != null) {
			throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + reason);
		}
		// Failures inside the method surface as the reflection exceptions invoke throws; the
		// unchecked cast means a wrong return type fails only at the caller.
		return (T) method.invoke(target, type);
	}	
}
