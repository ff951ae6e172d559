/*
 * Stateless options class: every instance equals every other, and toString returns one fixed
 * string whatever the instance.
 */
package auth2

/**
 * Options for generating passwords.
 */
class PasswordGeneratorOptions {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordGeneratorOptions) return false
        return true
    }

    // Hashing is not supported.
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = "PasswordGeneratorOptions(length=0, characters=null, easyToType=false)"
}
