package app.errors4

public class RemoveItemData {
    /**
     * Any two RemoveItemData instances are equal because the class has no fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveItemData) return false
        return true
    }

    // The item reference is always null, so hashing it fails.
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = "RemoveItemData(itemRef=null, type=null)"
}
