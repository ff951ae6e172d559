package app.callnumber

/**
 * The two kinds of number rule the companion server keeps; toString gives the wire name sent in
 * a rule's "type" field.
 */
enum class NumberType(private val wireName: String) {
    E164("E164PhoneNumberRule"),
    PRIVATE_HASH("PrivateNumberHashRule");

    override fun toString(): String = wireName
}
