/*
 * Jetpack Compose screens that list the steps for reporting spam. Each option screen builds a
 * fixed three-step list of string resources and passes it to showSteps. showSteps draws each step
 * as a numbered badge next to its formatted message, inside one card. A separate top bar
 * composable supplies an up button that forwards clicks to the caller. No state is held, so each
 * screen is redrawn from its arguments alone.
 */
package app.reportspam

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import com.att.mobilesecurity.R
import app.ui2.MivaLorBaseCard
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.Dimens
import app.ui2.UpIconButton
import app.ui2.cardHorizontalPadding
import app.ui2.textResourceAnnotated

@Composable
fun showSteps(
    stepList: List<StepItem>,
    modifier: Modifier = Modifier,
) {
    // An empty list returns before the card is composed, so nothing is drawn, not even an empty
    // card.
    if (stepList.isEmpty()) {
        return
    }
    MivaLorBaseCard(modifier = modifier) {
        // A spacer goes above every row and one more goes after the loop, so n steps get n+1 gaps.
        // For example, three steps get four spacers, with the last one below the final row.
        stepList.forEachIndexed { index, stepItem ->
            Spacer(modifier = Modifier.height(Dimens.verticalSpacing))
            Row(
                modifier = Modifier.cardHorizontalPadding(),
                horizontalArrangement = Arrangement.spacedBy(Dimens.horizontalSpacing, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Circular badge holding the step number
                Box(
                    modifier = Modifier
                        .size(Dimens.stepNumberSize)
                        .clip(RoundedCornerShape(Dimens.cornerRadius))
                        .background(MaterialTheme.colorScheme.surface)
                        .border(Dimens.borderWidth, MaterialTheme.colorScheme.surface, RoundedCornerShape(Dimens.cornerRadius)),
                ) {
                    // The badge number is 1-based, so index 0 shows "1". The test tag appends the
                    // index and then a literal "1", so index 0 gives "Step Number01" and index 2
                    // gives "Step Number21".
                    Text(
                        text = "${index + 1}",
                        modifier = Modifier.align(Alignment.Center).testTag("Step Number${index}1"),
                        color = MaterialTheme.colorScheme.onTertiaryContainer,
                    )
                }
                // Every message row gets the same "Step Message" tag, so tests must tell rows
                // apart by their position.
                Text(
                    text = textResourceAnnotated(stepItem.messageRes),
                    modifier = Modifier.testTag("Step Message"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
        Spacer(modifier = Modifier.height(Dimens.verticalSpacing))
    }
}

@Composable
fun showOptionA() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(Dimens.topSpacing))
        // The card fills the width minus horizontal padding, and its tag identifies option A for
        // UI tests.
        showSteps(
            stepList = listOf(
                StepItem(R.string.report_spam_option_a_step_1),
                StepItem(R.string.report_spam_option_a_step_2),
                StepItem(R.string.report_spam_option_a_step_3),
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalSpacing)
                .testTag("ReportSpamScreenTitleOptionA"),
        )
    }
}

@Composable
fun showOptionB() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(Dimens.topSpacing))
        // This has the same layout as option A and differs only in its three string resources and
        // its test tag.
        showSteps(
            stepList = listOf(
                StepItem(R.string.report_spam_option_b_step_1),
                StepItem(R.string.report_spam_option_b_step_2),
                StepItem(R.string.report_spam_option_b_step_3),
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalSpacing)
                .testTag("ReportSpamScreenTitleOptionB"),
        )
    }
}

/**
 * The title and content slots are passed as empty lambdas, so the only supplied element is the up
 * button, which calls onUpClick.
 */
@Composable
fun showTopBar(
    onUpClick: () -> Unit,
) = AppBarWithOptionalSpacer(
    modifier = Modifier,
    appBar = {
        CenterAlignedTopAppBar(
            title = { },
            navigationIcon = { UpIconButton(onClick = onUpClick) },
        )
    },
    backgroundColor = MaterialTheme.colorScheme.background,
    content = { },
)
