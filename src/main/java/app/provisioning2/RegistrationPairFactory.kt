/*
 * Pairs the record given at construction with each boolean upgrade result; for example, true
 * becomes ValuePair(record, true).
 */
package app.provisioning2

import account2.AccountChangeRecord
import tuple.ValuePair

class RegistrationPairFactory(
    private val registration: AccountChangeRecord,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val upgradeResponded = p1 as Boolean
        return java.lang.Boolean.valueOf(upgradeResponded).let { flag -> ValuePair(registration, flag) }
    }
}
