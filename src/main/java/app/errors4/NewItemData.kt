package app.errors4

public class NewItemData {
    /**
     * All instances are equal, since the class holds no state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewItemData) return false
        return true
    }

    // The item is always null, so hashing it fails.
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = "NewItemData(item=null, type=null)"
}
