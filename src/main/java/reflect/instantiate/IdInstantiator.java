package reflect.instantiate;

import java.lang.reflect.Method;

/** Allocates instances through a static method that takes the requested type and an id. */
public final class IdInstantiator extends Instantiator {

	public final Method	method;
	public final int 		id;

	public IdInstantiator(Method method, int id) {
		this.method = method;
		this.id = id;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final <T> T instantiate(Class<T> type) throws Exception {
		final String reason = nonInstantiableReason(type);
		if(reason != null) {
			throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + reason);
		}
		// The null receiver means the method must be static; the id always follows the type as the
		// second argument.
		return (T) method.invoke(null, type, id);
	}	
}
