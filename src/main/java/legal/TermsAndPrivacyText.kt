/*
 * Builds the agreement sentence as one annotated string: a prefix, the terms label, a joining word
 * and the privacy label. Each label carries a clickable link annotation whose listener hands that
 * label back to its callback. The whole line renders as centred Text in the caller's style.
 */
package legal

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import com.att.mobilesecurity.R

/**
 * The agreement line under onboarding's Continue button. Each of the two links calls back with its
 * own label when tapped; linkStyle styles both links.
 */
@Composable
fun TermsAndPrivacyText(
    onTermsAndConditionsClick: (String) -> Unit,
    onPrivacyPolicyClick: (String) -> Unit,
    testTag: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    linkStyle: SpanStyle,
) {
    // Each label is read once, so the shown text, the link tag and the callback argument are the
    // same string.
    val terms = stringResource(R.string.onboarding_terms_and_conditions)
    val privacy = stringResource(R.string.onboarding_privacy_policy)
    // With resources "Agree to", "Terms", "and" and "Privacy", the text reads "Agree to Terms and
    // Privacy.".
    val text = buildAnnotatedString {
        append(stringResource(R.string.onboarding_agreement_prefix))
        append(" ")
        withLink(LinkAnnotation.Clickable(terms, TextLinkStyles(linkStyle)) { onTermsAndConditionsClick(terms) }) {
            append(terms)
        }
        append(" ")
        append(stringResource(R.string.onboarding_agreement_and))
        append(" ")
        withLink(LinkAnnotation.Clickable(privacy, TextLinkStyles(linkStyle)) { onPrivacyPolicyClick(privacy) }) {
            append(privacy)
        }
        append(".")
    }
    // The tag adds "TermsAndPrivacy" to testTag on the caller's modifier, so "Intro" gives
    // "IntroTermsAndPrivacy".
    Text(
        text,
        modifier = modifier.testTag("${testTag}TermsAndPrivacy"),
        style = style,
        textAlign = TextAlign.Center,
    )
}
