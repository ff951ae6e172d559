/*
 * Renders the terms-and-privacy consent text: a lead-in with a bold middle part, then a row of the
 * terms link, a connective, the privacy link and an optional trailing period. Each link is its own
 * AnnotatedString, and its callback gets the link's displayed text, not a URL. Every test tag is
 * prefixed with screenTag. All strings are read through AppUtils.getString2 each time the function
 * composes.
 */
package privacy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.ui2.ClickableText
import app.util.appendLinkSpan
import app.util.handleLinkClick
import app.resources.AppUtils
import com.att.mobilesecurity.R

@Composable
fun Show(
    onTermsAndConditionsClick: (String) -> Unit,
    onPrivacyPolicyClick: (String) -> Unit,
    screenTag: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    linkColor: SpanStyle = SpanStyle(color = MaterialTheme.colorScheme.primary),
    shouldShowPeriod: Boolean = true
) {
    // termsPrivacyText is only the merged node's description; termsText and privacyText are both
    // custom action labels and callback arguments.
    val termsPrivacyText = AppUtils.getString2(R.string.terms_conditions_and_privacy_policy)
    val termsText = AppUtils.getString2(R.string.terms_conditions)
    val privacyText = AppUtils.getString2(R.string.privacy_policy)
    val openLabel = AppUtils.getString2(R.string.open_click_label)

    // The lead-in joins three resources in order (start, bold continue, center), so only the
    // middle piece is bold.
    val textStart = buildAnnotatedString {
        append(AppUtils.getString2(R.string.terms_conditions_and_privacy_policy_start))
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(AppUtils.getString2(R.string.terms_conditions_and_privacy_policy_continue))
        }
        append(AppUtils.getString2(R.string.terms_conditions_and_privacy_policy_center))
    }
    // The builder holds only this link span, tagged terms_and_conditions; handleLinkClick below is
    // given the same tag literal, so the two must match.
    val terms = with(AnnotatedString.Builder()) {
        this.appendLinkSpan(
            text = termsText,
            tag = "terms_and_conditions",
            style = linkColor
        )
        toAnnotatedString()
    }
    // Built the same way as the terms link; the privacy_policy tag must match the one in its click
    // handler.
    val privacy = with(AnnotatedString.Builder()) {
        this.appendLinkSpan(
            text = privacyText,
            tag = "privacy_policy",
            style = linkColor
        )
        toAnnotatedString()
    }

    // Accessibility reads the whole section as one node and exposes both links as custom actions
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {
            contentDescription = termsPrivacyText
            customActions = listOf(
                CustomAccessibilityAction(termsText) {
                    onTermsAndConditionsClick(termsText)
                    true
                },
                CustomAccessibilityAction(privacyText) {
                    onPrivacyPolicyClick(privacyText)
                    true
                }
            )
        }
    ) {
        // An empty clearAndSetSemantics block removes this text from the merged node, so it adds
        // nothing of its own.
        Text(
            text = textStart,
            modifier = Modifier
                .testTag("${screenTag}PrivacyPolicyTermsConditionsSectionStartText")
                .clearAndSetSemantics {},
            style = textStyle
        )
        Row(horizontalArrangement = Arrangement.Start) {
            // There are two click paths: the clickable modifier, whose label is openLabel and
            // termsText joined by a space, and onClick, which passes the offset it gets to
            // handleLinkClick.
            ClickableText(
                text = terms,
                modifier = Modifier
                    .testTag("${screenTag}PrivacyPolicyTermsConditionsSectionTermsAndConditions")
                    .clickable(onClickLabel = "$openLabel $termsText", onClick = {
                        onTermsAndConditionsClick(terms.text)
                    }),
                style = textStyle,
                onClick = { offset ->
                    terms.handleLinkClick("terms_and_conditions", offset) {
                        onTermsAndConditionsClick(terms.text)
                    }
                }
            )
            // Semantics are cleared here, as for the lead-in.
            Text(
                text = AppUtils.getString2(R.string.terms_conditions_and_privacy_policy_and),
                modifier = Modifier
                    .testTag("${screenTag}PrivacyPolicyTermsConditionsSectionAndText")
                    .clearAndSetSemantics {},
                style = textStyle
            )
            ClickableText(
                text = privacy,
                modifier = Modifier
                    .testTag("${screenTag}PrivacyPolicyTermsConditionsSectionPrivacyPolicy")
                    .clickable(onClickLabel = "$openLabel $privacyText", onClick = {
                        onPrivacyPolicyClick(privacy.text)
                    }),
                style = textStyle,
                onClick = { offset ->
                    privacy.handleLinkClick("privacy_policy", offset) {
                        onPrivacyPolicyClick(privacy.text)
                    }
                }
            )
            // When false, the row ends at the privacy link and no period text or Dot test tag is
            // composed.
            if (shouldShowPeriod) {
                Text(
                    text = AppUtils.getString2(R.string.terms_conditions_and_privacy_policy_end),
                    modifier = Modifier
                        .testTag("${screenTag}PrivacyPolicyTermsConditionsSectionDot")
                        .clearAndSetSemantics {},
                    style = textStyle
                )
            }
        }
    }
}
