/*
 * A fixed-capacity LIFO pool backed by an array, where size counts the occupied slots at its
 * front.
 */
package app.pool

open class SimplePool<T : Any>(maxPoolSize: Int) {

    var size: Int = 0

    private val items = arrayOfNulls<Any>(
        if (maxPoolSize > 0) {
            maxPoolSize
        } else {
            throw IllegalArgumentException("The max pool size must be > 0".toString())
        }
    )

    open fun acquire(): T? {
        return if (size > 0) {
            val lastPooledIndex = size - 1
            @Suppress("UNCHECKED_CAST")
            val instance = items[lastPooledIndex] as T
            // Clearing the slot drops the pool's reference, so only the caller holds the
            // handed-out object.
            items[lastPooledIndex] = null
            size--
            instance
        } else null
    }

    open fun release(instance: T): Boolean {
        // Identity check over the occupied slots only.
        val alreadyInPool = (0 until size).any { items[it] === instance }
        if (alreadyInPool) {
            throw IllegalStateException("Already in the pool!".toString())
        }
        // Once all maxPoolSize slots are taken, the instance is not stored and false is returned.
        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else false
    }
}
