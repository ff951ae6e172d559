package app.cache

// Whether java.lang.ClassValue can be loaded on this runtime; checked once.
private val isClassValueAvailableStatic: Boolean = try {
  // Throwable is caught so that linkage errors also mean unavailable, not only
  // ClassNotFoundException.
  Class.forName("java.lang.ClassValue")
  true
} catch (e: Throwable) {
  false
}

fun createCache(compute: (Class<*>) -> Any) = CacheValue(compute)
