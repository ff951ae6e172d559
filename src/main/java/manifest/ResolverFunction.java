package manifest;

import arsc.table.TypedValue;
import arsc.table.ValueTypes;

import java.util.Optional;
import java.util.function.Function;

import resources.ContextHolder;

/**
 * Resolves a value's typed value through the resolver when both are present,
 * otherwise falls back to the value's default.
 */
public final class ResolverFunction implements Function {
	public final ContextHolder resolver;
	
	public ResolverFunction(final ContextHolder contextHolder) {
		this.resolver = contextHolder;
	}
	
	@Override
	public Object apply(final Object typedValue) {
		Object result = ((ValueTypes)typedValue).typedValue;

		// The resolver is used only when both it and the typed value exist; otherwise the value's
		// default is used.
		if(resolver != null && result != null) {
			TypedValue value = ((ValueTypes)typedValue).typedValue;
			result = resolver.resolve(value);
		} else {
			result = ((ValueTypes)typedValue).defaultValue();
		}
		
		// Always returns an Optional, which is empty for a null result. Input that is not a
		// ValueTypes throws ClassCastException.
		return Optional.ofNullable(result);
	}
}
