package com.braze

/**
 * Warning text used when the content card JSON to deserialize is null.
 */
internal object DeserializeContentCardNullMessage : Function0<String> {
    override fun invoke(): String = "Cannot deserialize null content card json. Returning null."
}
