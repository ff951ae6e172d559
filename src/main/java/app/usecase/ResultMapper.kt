/*
 * Answers each BaseAction by passing it to the session's query and returning whatever that yields.
 */
package app.usecase

import app.autofill.BaseAction
import app.cache3.SafeExecutor
import app.sdk.SdkSession

class ResultMapper(
    private val source: SdkSession
) : SafeExecutor<BaseAction, Any>() {

    override fun compute(action: BaseAction): Any {
        return source.query(action)
    }
}
