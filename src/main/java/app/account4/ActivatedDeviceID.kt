/*
 * Wraps a device UUID string as a typed identifier, with a companion factory building instances.
 */
package app.account4

data class ActivatedDeviceID(override val value: String) :
    Identifier() {

    companion object Factory :
        IdentifierFactory<ActivatedDeviceID>(ActivatedDeviceID("")) {
        override fun create(value: String): ActivatedDeviceID {
            return ActivatedDeviceID(value)
        }
    }
}
