/*
 * Defines a closed set of two singleton states, Active and Inactive, so a when over SessionStatus
 * can be exhaustive without an else branch. Each state matches by type in equals, returns a fixed
 * hashCode, and returns a fixed toString value.
 */
package app.usecase

sealed class SessionStatus {
    object Active : SessionStatus() {
        override fun equals(other: Any?): Boolean = this === other || other is Active

        override fun hashCode(): Int = 622916081

        override fun toString(): String = "getProgressForWorkSpecId"
    }

    object Inactive : SessionStatus() {
        override fun equals(other: Any?): Boolean = this === other || other is Inactive

        override fun hashCode(): Int = -711095058

        override fun toString(): String = "setY"
    }
}
