/*
 * Holds the text-message side of the leading card, with counts that are nullable so a missing
 * value can be told apart from zero.
 */
package app.bottomsheet

import app.welviro.SetupState

data class LeadingCardTextsState(
    val textsAnalyzed: Int? = null,
    val newSpamTexts: Int? = null,
    val spamTextsDetected: Int? = null,
    val textCategoryItems: List<TextsCategoryItem> = emptyList(),
    val welviRoStateEnabled: Boolean = false,
    val notificationEnabled: Boolean = false,
    val isNotifyMessageAsThreatEnabled: Boolean = true,
    val spamTextProtectionState: SetupState = SetupState.SETUP_REQUIRED,
    val isNotificationPermanentlyDenied: Boolean = false,
    val bottomSheetState: BottomSheetState = BottomSheetState(
        showEnableNotification = false,
        showDisableWelviRo = false,
        showEnableSenderNameFilter = false
    )
)
