package app.cache

/**
 * Creates a new [ValueStore.Value] for the captured store each time it is invoked.
 */
class ValueFactory(val store: ValueStore<Any?, Any?, Any?>) : () -> Any {
  /**
   * Each call builds a new Value, so callers never share one.
   */
  override fun invoke(): Any = ValueStore.Value(store)
}
