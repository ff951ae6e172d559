package app.util

/**
 * Builds one shared instance from an argument on first use, and hands that same instance to
 * every later caller, whatever argument they pass.
 */
open class BaseSingletonHolder<T, A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }
}
