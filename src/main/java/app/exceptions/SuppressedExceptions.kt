/*
 * Attaches one throwable to another as a suppressed exception by calling Throwable.addSuppressed
 * through reflection. The Method is resolved once, when the holder object is first used; if none
 * matches, the call does nothing.
 */
package app.exceptions

import java.lang.reflect.Method

open class SuppressedExceptions {

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    object SuppressedMethodHolder {

        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.find { method ->
                val parameterTypes = method.parameterTypes
                // Requires exactly one Throwable parameter.
                method.name == "addSuppressed" &&
                        (if (parameterTypes.size == 1) parameterTypes[0] else null) == Throwable::class.java
            }
            // getSuppressed is looked up but its result is not kept
            methods.find { it.name == "getSuppressed" }
        }
    }

}
