/*
 * Holds one nullable string, filled by Gson from the JSON key "value", and compares instances by
 * that string alone.
 */
package app.evvelia

import com.google.gson.annotations.SerializedName

public class ValueHolder {

    /**
     * Only Gson assigns this field, so it stays null unless the object was deserialized.
     */
    @SerializedName("value")
    private var value: String? = null;

    public fun getValue(): String? {
        return value
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueHolder) return false

        if (value != other.value) return false

        return true
    }

    public override fun hashCode(): Int {
        return value!!.hashCode()
    }

    override fun toString(): String {
        return "TelteNoSdkInterface(" +
                "getIdprot=$value" +
                ')'
    }

}
