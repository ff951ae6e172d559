package app.profile2

import alerts.ResolvableText
import app.items.InEligibleBottomSheetData
import app.removeaccount.RemoveAccountError
import app.util.PhotoBitmap

/**
 * UI state for the profile screen.
 */
data class ProfileUiState(
    val profileImage: PhotoBitmap? = null,
    val name: String = "",
    val email: String = "",
    val isPremium: Boolean? = null,
    val isSurveyPassed: Boolean = false,
    val showProgress: Boolean = false,
    val removeAccountError: RemoveAccountError? = null,
    val errorMessage: ResolvableText = ResolvableText.Empty,
    val selfHealingError: ProfileScreenError? = null,
    val inEligibleBottomSheetData: InEligibleBottomSheetData?= null,
    val showCancelSubscriptionDialog: Boolean = false
)
