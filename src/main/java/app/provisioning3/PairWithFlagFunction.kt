/*
 * Builds a c_2 from the account change record captured at construction and each incoming nullable
 * flag, with the record first.
 */
package app.provisioning3

import account2.AccountChangeRecord
import kotlin.jvm.functions.Function1
import app.pool.c_2

class PairWithFlagFunction(private val request: AccountChangeRecord) :
    Function1<Boolean?, c_2<AccountChangeRecord, Boolean?>> {

    override fun invoke(value: Boolean?) = c_2(request, value)
}
