/*
 * Extends the sealed BiometricError from its package, so exhaustive matches must include it.
 */
package app.status3

data object NotActiveStatus : BiometricError("not_active") {
    override fun toString(): String = "getIdprot"
}
