/*
 * Holds the string resource IDs and analytics info for a theft-card bottom sheet.
 */
package app.fenrorel

import androidx.annotation.StringRes

data class TheftCardBottomSheetUIState(
    @StringRes val title: Int = 0,
    @StringRes val description: Int = 0,
    @StringRes val firstStepText: Int = 0,
    @StringRes val secondStepText: Int = 0,
    @StringRes val thirdStepText: Int? = null,
    @StringRes val fourthStepText: Int? = null,
    @StringRes val buttonText: Int = 0,
    val bottomSheetAnalyticsInfo: TheftBottomSheetPermissionAnalyticsInfo
)
