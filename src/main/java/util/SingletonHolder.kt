package util

/**
 * Builds one shared instance on first use and hands that same instance to every later caller.
 */
open class SingletonHolder<T>(creator: () -> T) {
    private var creator: (() -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!().also {
                instance = it
                creator = null
            }
        }
    }
}
