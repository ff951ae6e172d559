/*
 * Holds a SelectPlanActivity reference and adds no behaviour.
 */
package app.listener

import com.att.mobilesecurity.ui.onboarding.selectplan.SelectPlanActivity

class SelectPlanHost(val selectPlanActivity: SelectPlanActivity)
