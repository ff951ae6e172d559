/*
 * Shows the not-eligible modal sheet and supplies the mapping from ineligibility reason codes to
 * message resources. messageResIdFor turns a reason code into a string resource id, the kind of
 * value stored in InEligibleBottomSheetData.messageResId. The sheet shows a title, that message,
 * an OK button labelled by the shared buttonContent lambda, and a line ending in the data's url as
 * a tappable link. When it enters composition, it reports the response code and the resolved
 * message once through onResult, after waitForScreen returns. The OK button hides the sheet before
 * calling onDismissRequest, and a tap on the tagged link span calls onFaqLinkClick.
 */
package app.items

import app.eligibility.InEligibilityReasonCode
import app.resources.AppUtils
import app.ui2.MivaLorButton
import app.ui2.MivaLorModalBottomSheet
import app.ui2.ClickableText
import app.ui2.Dimens
import app.ui2.bottomSheetHorizontalPadding
import app.util.appendLinkSpan
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.animation.AppTypography
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R
import kotlinx.coroutines.launch
import coroutineutils.waitForScreen

/**
 * Annotation tag placed on the link span; the click handler compares a tapped tag against it to
 * decide whether to call onFaqLinkClick.
 */
private const val FAQ_DESCRIPTION_TAG = "FAQ_DESCRIPTION_TAG"

/**
 * Modal bottom sheet telling the user they are not eligible, with an OK button and an FAQ link.
 *
 * Once shown, [onResult] receives the response code and the displayed message.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InEligibleBottomSheet(
    inEligibleBottomSheetData: InEligibleBottomSheetData,
    onFaqLinkClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onResult: (responseCode: String, message: String) -> Unit = { _, _ -> },
) {
    // The scope is tied to this composable and runs the suspending sheetState.hide() from the OK
    // button's non-suspending click callback.
    val coroutineScope = rememberCoroutineScope()
    // The string is resolved again on every recomposition, so onResult reports the same text that
    // the description shows.
    val eligibilityMessage = AppUtils.getString(inEligibleBottomSheetData.messageResId)

    // Keyed on Unit, the effect starts once when the sheet enters composition and is not restarted
    // by recomposition or new data, so onResult fires at most once per showing; if the sheet
    // leaves composition before waitForScreen returns, the coroutine is cancelled and nothing is
    // reported.
    LaunchedEffect(Unit) {
        waitForScreen()
        onResult(inEligibleBottomSheetData.responseCode, eligibilityMessage)
    }

    MivaLorModalBottomSheet(
        onDismissRequest = onDismissRequest,
        testTag = "InEligibleBottomSheet",
        modifier = modifier,
        sheetState = sheetState
    ) {
        // Vertical scrolling keeps long messages and the link reachable when the sheet is shorter
        // than its content, while the weight lets this column take the sheet's remaining height.
        Column(
            modifier = Modifier
                .weight(1f, fill = true)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(Dimens.Dp36))

            Text(
                text = AppUtils.getString(R.string.not_eligible_title),
                style = AppTypography.getH1Bold(),
                color = AppTypography.titleColor(),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .bottomSheetHorizontalPadding()
                    .testTag("InEligibleBottomSheetTitle")
            )

            Text(
                text = AppUtils.getString(inEligibleBottomSheetData.messageResId),
                style = AppTypography.getBodyMediumRegular(),
                color = AppTypography.textColor(),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .bottomSheetHorizontalPadding()
                    .padding(top = Dimens.Dp14)
                    .testTag("InEligibleBottomSheetDescription"),
            )
            Spacer(Modifier.weight(1f))

            MivaLorButton(
                onClick = {
                    coroutineScope.launch {
                        sheetState.hide()
                        onDismissRequest()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.Dp55)
                    .bottomSheetHorizontalPadding()
                    .testTag("InEligibleBottomSheetOkButton"),
                content = buttonContent
            )

            Spacer(modifier = Modifier.height(Dimens.Dp40Alt))

            // The text is the description, a single space, and then the data's url string itself
            // as the link text, carrying FAQ_DESCRIPTION_TAG as its annotation.
            val message = buildAnnotatedString {
                append(AppUtils.getString(R.string.not_eligible_link_with_details_description))
                append(" ")
                appendLinkSpan(
                    this,
                    text = inEligibleBottomSheetData.url,
                    annotation = FAQ_DESCRIPTION_TAG,
                    spanStyle = SpanStyle(color = AppTypography.textColorDark()),
                )
            }
            // The handler is remembered with message and onFaqLinkClick as keys, so it is rebuilt
            // only when the text or the callback changes. A tap that reports any tag other than
            // FAQ_DESCRIPTION_TAG does nothing.
            ClickableText(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .bottomSheetHorizontalPadding()
                    .testTag("InEligibleBottomSheetDescription"),
                color = AppTypography.textColor(),
                style = AppTypography.getBodyXSmallRegular(),
                onClick = remember(message, onFaqLinkClick) {
                    { tag: String ->
                        if (tag == FAQ_DESCRIPTION_TAG) {
                            onFaqLinkClick()
                        }
                    }
                }
            )
            Spacer(modifier = Modifier.height(Dimens.Dp18))
        }
    }
}

/** Maps an ineligibility reason code to its message; null or unlisted codes get the generic message. */
fun messageResIdFor(code: InEligibilityReasonCode?): Int {
    // Only these five codes have their own text, so a new reason code needs its own branch here or
    // it falls back to the generic message.
    return when (code) {
        InEligibilityReasonCode.RSN1009 -> R.string.not_ineligible_message_must_enable
        InEligibilityReasonCode.RSN1011 -> R.string.not_ineligible_message_not_available
        InEligibilityReasonCode.RSN1038 -> R.string.not_ineligible_message_ask_to_add
        InEligibilityReasonCode.RSN1002 -> R.string.not_ineligible_message_become_att_customer
        InEligibilityReasonCode.RSN1012 -> R.string.not_ineligible_message_account_blocked
        else -> R.string.not_ineligible_message
    }
}
