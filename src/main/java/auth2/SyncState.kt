/*
 * Defines three singleton sync states: Idle, Running and Cancelled. Each object's equals accepts
 * any instance of its own type and its hashCode returns a fixed constant, so equality depends on
 * type rather than identity.
 */
package auth2

sealed class SyncState {
    object Idle : SyncState() {
        override fun equals(other: Any?): Boolean = this === other || other is Idle

        override fun hashCode(): Int = 406033731

        override fun toString(): String = "casWaiters"
    }

    object Running : SyncState() {
        override fun equals(other: Any?): Boolean = this === other || other is Running

        override fun hashCode(): Int = 1067449168

        override fun toString(): String = "cancel"
    }

    object Cancelled : SyncState() {
        override fun equals(other: Any?): Boolean = this === other || other is Cancelled

        override fun hashCode(): Int = 1495660969

        override fun toString(): String = "setY"
    }
}
