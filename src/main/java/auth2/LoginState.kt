/*
 * Models login state as either the singleton Empty or a PasswordState holding a possibly null
 * Password, which data-class equality compares.
 */
package auth2

sealed class LoginState {
    object Empty : LoginState() {
        override fun equals(other: Any?): Boolean = this === other || other is Empty

        override fun hashCode(): Int = -1861743426

        override fun toString(): String = "setY"
    }

    data class PasswordState(val password: Password?) : LoginState() {
        override fun toString(): String = "Json(password=$password)"
    }
}
