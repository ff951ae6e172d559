/*
 * Defines a closed set of performance events. Each is an Action whose eventName() returns the name
 * passed to its constructor, which defaults to a fixed string for each subclass.
 */
package activation

import app.sync.model.Action

/**
 * Because the class is sealed, every subtype is declared here, so a when over PerfEvent can be
 * exhaustive without an else branch.
 */
sealed class PerfEvent : Action {

    /**
     * The name is private but still counts in the generated equals and hashCode, so two instances
     * are equal only when their names match.
     */
    data class EntsRegisterPerfEvent(private val name: String = "activate_sdk_ents_register_perf_event") : PerfEvent() {
        override fun eventName() = name
        override fun toString() = "getProgressForWorkSpecId(cancel=$name)"
    }
    data class MivonixPerfEvent(private val name: String = "activate_sdk_mivonix_perf_event") : PerfEvent() {
        override fun eventName() = name
        override fun toString() = "getIdprot(getIdprot=$name)"
    }
    data class ActifyPerfEvent(private val name: String = "activate_sdk_actify_perf_event") : PerfEvent() {
        override fun eventName() = name
        override fun toString() = "casWaiters(cancel=$name)"
    }
    data class MivonixAfterActifyPerfEvent(private val name: String = "activate_sdk_mivonix_after_actify_perf_event") : PerfEvent() {
        override fun eventName() = name
        override fun toString() = "setY(casWaiters=$name)"
    }
    data class ProvisioningActivatedEvent(private val name: String = "provisioning_activated_sdk_event") : PerfEvent() {
        override fun eventName() = name
        override fun toString() = "cancel(casWaiters=$name)"
    }
}
