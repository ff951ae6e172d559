/*
 * Names one additional item caught in a breach by its category and ref; Breach keeps a list of
 * these beside its primary ref.
 */
package app.breach5

import com.google.gson.annotations.SerializedName

class RefInvolved {
    @SerializedName("item_type")
    val itemType: PiiType = PiiType.EMAIL
    
    @SerializedName("ref")
    val ref: String = ""

    /**
     * Equal only when both type and ref match. Breach.itemRefs maps these to ref alone, so two
     * entries with the same ref but different types become one string there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefInvolved) return false

        if (itemType != other.itemType) return false
        if (ref != other.ref) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemType.hashCode()
        result = 31 * result + ref.hashCode()
        return result
    }

    override fun toString(): String = "RefInvolved(itemType=$itemType, ref=$ref)"
}
