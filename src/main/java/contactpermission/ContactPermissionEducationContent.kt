/*
 * Renders the body of the contact-permission education bottom sheet: a drag handle, a title, a
 * description, an image and two buttons pinned to the bottom. Each user action first reports to
 * the presenter. The drag handle reports a dismissal, and each button reports its own label text.
 * The drag handle and "Not now" then write false into the shared `MutableState`, which the hosting
 * dialog reads to decide whether the sheet exists at all. The enable button reports and then calls
 * `onYesEnableButtonClick`, but leaves the state untouched, so closing the sheet after enabling is
 * up to the caller.
 */
package contactpermission

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import contactpermission.MivaLorTextButtonContent
import contactpermission.MivaLorButtonContent
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.SheetDragHandle
import app.ui2.ToneButton
import app.ui2.StyledButton
import app.resources.getString
import app.calls.dashboard.ElroRioDashboardPresenter
import com.att.mobilesecurity.R

/**
 * `state` is the same flag the hosting dialog created, so writing false here removes the whole
 * sheet there, not just this content.
 */
@Composable
fun ColumnScope.ContactPermissionEducationContent(
    viewModel: ElroRioDashboardPresenter,
    state: MutableState<Boolean>,
    onYesEnableButtonClick: () -> Unit,
) {
    // The outer column fills the sheet and paints the lowest surface-container colour with a
    // rectangle shape behind everything below.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.fillMaxSize().background(
            MaterialTheme.colorScheme.surfaceContainerLowest,
            RectangleShape
        ),
    ) {
        // Children align to the End edge by default, and only the drag handle overrides this. The
        // texts fill the width, so the image is the child where End alignment shows.
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.fillMaxSize(),
        ) {

            // Top padding follows the navigation bar inset
            SheetDragHandle(
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(
                    start = Dimens.dragHandleHorizontalPadding,
                    top = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
                    end = Dimens.dragHandleHorizontalPadding,
                    bottom = Dimens.smallSpacing
                ),
                onClick = {
                    viewModel.onContactPermissionEducationDismissed()
                    state.value = false
                }
            )

            // Padding comes before `fillMaxWidth` in the chain, so the text spans the full width
            // minus the horizontal padding on each side. The test tag lets UI tests find the
            // title.
            Text(
                text = getString(R.string.why_we_need_contact_permission),
                style = MaterialTheme.typography.h().copy(fontWeight = FontWeight.Bold),
                modifier = Modifier.padding(
                    top = Dimens.titleTopPadding,
                    start = Dimens.horizontalPadding,
                    end = Dimens.horizontalPadding
                ).fillMaxWidth(1f).testTag("ContactPermissionEducationTitle")
            )

            Text(
                text = getString(R.string.why_we_need_contact_permission_description),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.padding(
                    top = Dimens.descriptionTopPadding,
                    start = Dimens.horizontalPadding,
                    end = Dimens.horizontalPadding
                ).fillMaxWidth(1f).testTag("ContactPermissionEducationDescription"),
            )

            // `size` comes first in the chain, so the later `fillMaxWidth` can only fill that
            // fixed box. The image stays `imageSize` wide, its top padding eats into that box, and
            // it sits at the column's End edge.
            Image(
                painter = painterResource(R.drawable.contact_details_icon),
                contentDescription = getString(R.string.contact_permission_education_image),
                contentScale = ContentScale.c,
                modifier = Modifier.size(Dimens.imageSize).padding(
                    top = Dimens.sectionSpacing,
                ).fillMaxWidth(1f).testTag("ContactPermissionEducationImage")
            )

            // The box takes all remaining height and aligns its content `BottomEnd`, which pushes
            // the buttons to the bottom of the sheet with `sectionSpacing` beneath them.
            Box(
                contentAlignment = Alignment.BottomEnd,
                modifier = Modifier.padding(bottom = Dimens.sectionSpacing)
                    .fillMaxSize()
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The label is read once and used both as the button text and as the value
                    // reported to the presenter, so the reported string always matches what was
                    // shown in the current locale.
                    val yesEnabledText = getString(R.string.yes_enable)
                    // The presenter is told about the click before the caller's callback runs.
                    val action: () -> Unit = {
                        viewModel.onContactPermissionEducationButtonClick(yesEnabledText)
                        onYesEnableButtonClick()
                    }
                    StyledButton(
                        onClick = action, content = {
                            MivaLorButtonContent(label = yesEnabledText)
                        }, modifier = Modifier.padding(
                            start = Dimens.horizontalPadding,
                            end = Dimens.horizontalPadding,
                            top = Dimens.horizontalPadding,
                            bottom = Dimens.smallSpacing
                        ).fillMaxWidth(1f).testTag("ContactPermissionEducationFixNowButton"),
                        sentiment = Sentiment.POSITIVE
                    )
                    // Same pattern as the enable button: one string serves as both the label and
                    // the reported value.
                    val notNowText = getString(R.string.not_now)
                    // The button reports the click, then sets the shared flag to false to close
                    // the sheet without calling `onYesEnableButtonClick`. Zero vertical padding
                    // plus a fixed `buttonHeight` keeps it directly under the enable button.
                    ToneButton(
                        onClick = {
                            viewModel.onContactPermissionEducationButtonClick(notNowText)
                            state.value = false
                        },
                        modifier = Modifier.padding(
                            top = 0.dp,
                            start = Dimens.horizontalPadding,
                            bottom = 0.dp,
                            end = Dimens.horizontalPadding
                        ).fillMaxWidth(1f).height(Dimens.buttonHeight)
                            .testTag("ContactPermissionEducationNotNowButton")
                    ) {
                        MivaLorTextButtonContent(label = notNowText)
                    }
                }
            }
        }
    }
}
