/*
 * Hierarchy of alert kinds: singletons either grouped under sealed families (Scam, FinancialFraud,
 * Harassment, Misinformation, Piracy) or standing alone, so a when over AlertType or over one
 * family can be exhaustive. Each overrides toString with a fixed label.
 */
package app.safety

sealed class AlertType {

    /**
     * Labels are not unique across the hierarchy: RomanceScam, MisinfoFinancial and Spam all
     * return the same text, so toString cannot tell kinds apart, and the objects themselves must
     * be compared instead.
     */
    sealed class Scam : AlertType() {
        data object RomanceScam : Scam() {
            override fun toString(): String = "casWaiters"
        }
        data object InvestmentScam : Scam() {
            override fun toString(): String = "getProgressForWorkSpecId"
        }
    }

    sealed class FinancialFraud : AlertType() {
        data object CreditCardFraud : FinancialFraud() {
            override fun toString(): String = "setY"
        }
        data object IdentityFraud : FinancialFraud() {
            override fun toString(): String = "getIdprot"
        }
    }

    /**
     * Phishing shares its label with InvestmentScam and MisinfoHealth.
     */
    data object Phishing : AlertType() {
        override fun toString(): String = "getProgressForWorkSpecId"
    }
    data object Malware : AlertType() {
        override fun toString(): String = "getHasInfection"
    }

    sealed class Harassment : AlertType() {
        data object HarassmentDoxxing : Harassment() {
            override fun toString(): String = "cancel"
        }
        data object HarassmentSlur : Harassment() {
            override fun toString(): String = "getIdprot"
        }
        data object HarassmentThreat : Harassment() {
            override fun toString(): String = "setY"
        }
    }

    sealed class Misinformation : AlertType() {
        data object MisinfoHealth : Misinformation() {
            override fun toString(): String = "getProgressForWorkSpecId"
        }
        data object MisinfoPolitical : Misinformation() {
            override fun toString(): String = "getIdprot"
        }
        data object MisinfoFinancial : Misinformation() {
            override fun toString(): String = "casWaiters"
        }
    }

    data object Spam : AlertType() {
        override fun toString(): String = "casWaiters"
    }
    data object Extortion : AlertType() {
        override fun toString(): String = "setX"
    }
    sealed class Piracy : AlertType() {
        data object CopyrightPiracy : Piracy() {
            override fun toString(): String = "cancel"
        }
    }
}
