/*
 * Renders one pager page of spam text threats. Page 0 shows found threats and every other page
 * shows new threats with a footer; a page whose count is not positive shows the empty screen
 * instead. Tapping a threat sends a NavigateToThreatDetailEvent and then records the click with
 * the view model. The caller owns a shared containerWidth state, which holds the widest width
 * measured on page 0 and is applied to every page's container.
 */
package melvario

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.ui2.Dimens

class SpamTextPagerContent(
    private val containerWidth: MutableState<Dp>,
    private val uiState: MelvaRioUiState,
    private val density: Density,
    private val onEvent: (MelvaRioEvent) -> Unit,
    private val viewModel: MelvaRioViewModel
) {
    @Composable
    fun Content(page: Int) {
        // The four callback arguments are packed into ThreatDetails in the same order. The event
        // is sent first, then the click is tracked by sender number.
        val onThreatClick = { id: String, isNewItem: Boolean, senderNumber: String, dateTime: Long ->
            onEvent(
                MelvaRioEvent.NavigateToThreatDetailEvent(
                    ThreatDetails(
                        id,
                        isNewItem,
                        senderNumber,
                        dateTime
                    )
                )
            )
            viewModel.trackButtonClick(senderNumber)
        }
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (containerWidth.value > Dimens.Dp0) Modifier.width(containerWidth.value) else Modifier)
        ) {
            when (page) {
                0 -> {
                    if (uiState.foundThreatsCount > 0) {
                        // The measured width starts over whenever the number of found threats changes
                        LaunchedEffect(uiState.foundThreatsCount) {
                            containerWidth.value = Dimens.Dp0
                        }
                        Box(
                            modifier = Modifier.onSizeChanged { size ->
                                val width = with(density) { size.width.toDp() }
                                // The width only grows: if 320dp is measured and then 300dp, 320dp
                                // is kept. It keeps the widest layout seen until the next reset.
                                if (width > containerWidth.value) {
                                    containerWidth.value = width
                                }
                            }
                        ) {
                            GroupedThreatsList(
                                uiState.foundThreatsItemsWithHeader,
                                navigateToSpamTextThreatDetail = onThreatClick
                            )
                        }
                    } else {
                        EmptyThreatsListScreen()
                    }
                }
                else -> {
                    if (uiState.newThreatsCount > 0) {
                        // The footer is shown only for the new threats list; page 0 leaves it at
                        // the default.
                        GroupedThreatsList(
                            uiState.newThreatsItemsWithHeader,
                            isFooterVisible = true,
                            onThreatClick
                        )
                    } else {
                        EmptyThreatsListScreen()
                    }
                }
            }
        }
    }
}
