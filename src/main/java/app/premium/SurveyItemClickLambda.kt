/*
 * Zero-argument function object that, when invoked, passes its stored survey item to the click
 * callback.
 */
package app.premium

import com.att.mobilesecurity.ui.dashboard.quicksurvey.SurveyItemsModel

internal class SurveyItemClickLambda(
    private val model: SurveyItemsModel,
    private val onClick: (SurveyItemsModel) -> Unit
) : Function0<Unit> {

    override fun invoke() = onClick(model)
}
