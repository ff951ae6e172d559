/*
 * Defines a closed set of alert kinds as singleton objects, so a when over AlertType2 can be
 * exhaustive without an else branch. Each object overrides the default toString with a fixed label
 * that differs from the object's own name.
 */
package app.safety

sealed class AlertType2 {
    data object Idprot : AlertType2() {
        override fun toString(): String = "getIdprot"
    }

    data object Infection : AlertType2() {
        override fun toString(): String = "getHasInfection"
    }

    data object Xed : AlertType2() {
        override fun toString(): String = "setX"
    }

    data object Timeline : AlertType2() {
        override fun toString(): String = "setY"
    }

    data object Progress : AlertType2() {
        override fun toString(): String = "getProgressForWorkSpecId"
    }

    data object Waiters : AlertType2() {
        override fun toString(): String = "casWaiters"
    }

    data object SelfAlert : AlertType2() {
        override fun toString(): String = "SocialMediaMonitoringAlertTypeSelf"
    }

    data object ObbDir : AlertType2() {
        override fun toString(): String = "getObbDir"
    }

    data object PersonalInfo : AlertType2() {
        override fun toString(): String = "getPersonalInfo"
    }

    /**
     * This object prints "cancel", the same label as MonitoringStatus.Cancelled, so toString text
     * alone cannot show which class a value came from.
     */
    data object Cancelled : AlertType2() {
        override fun toString(): String = "cancel"
    }
}
