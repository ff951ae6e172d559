/*
 * Holds the threat report screen state. One coroutine turns each emission of spam messages into
 * counts, found and new threat lists, and grouped maps, then replaces the whole UI state. A second
 * coroutine combines a send flag with the counts so that one screen view is logged once the counts
 * are known.
 */
package melvario

import androidx.lifecycle.viewModelScope
import app.account.AppScreen
import app.account.UiElementType
import app.analytics8.AnalyticsTracker
import app.bottomsheet.DetectionState
import app.network.viewmodel.BaseViewModel
import app.provider.SafeBrowsingController
import app.provider.SpamMessageCount
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MelvaRioViewModel(
    private val msgDataProvider: SafeBrowsingController,
    private val headersInteractor: ThreatDataMapper,
    private val melvaRioAnalyticEvent: AnalyticsTracker
) : BaseViewModel<MelvaRioEvent>() {
    /**
     * On every spam-message emission this is replaced as a whole, and the previous state is never
     * merged into it.
     */
    private val _stateFlow: MutableStateFlow<MelvaRioUiState> =
        MutableStateFlow(MelvaRioUiState())

    internal val stateFlow = _stateFlow.asStateFlow()
    private var foundThreats = listOf<SpamTextListEntry.SpamTextThreatItem>()
    private var newThreats = listOf<SpamTextListEntry.SpamTextThreatItem>()
    private var foundThreatsItemsWithHeader = mapOf<SpamTextListItem, List<SpamTextListItem>>()
    private var newThreatsItemsWithHeader = mapOf<SpamTextListItem, List<SpamTextListItem>>()
    /**
     * The value -1 for both counts means no messages have arrived yet, and analytics waits until
     * this changes.
     */
    private val spamMsgCount = MutableStateFlow(SpamMessageCount(-1, -1))
    /**
     * Callers set this to true to request a screen-view event, and it is cleared once that event
     * is sent.
     */
    internal val sendAnalyticEvent = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            msgDataProvider.observeSpamMessages()
                .collect { result ->
                    val spamMessageCount = result.size
                    // A message counts as new when isDismissed is 0, so 5 messages with 2
                    // undismissed give SpamMessageCount(5, 2).
                    val newSpamMessageCount = result.count { it.isDismissed == 0 }
                    spamMsgCount.value =
                        SpamMessageCount(
                            spamMessageCount,
                            newSpamMessageCount
                        )

                    // The timestamp becomes a java.util.Date, which reads it as epoch
                    // milliseconds.
                    val uiEntities = result.map {
                        SpamTextListEntry.SpamTextThreatItem(
                            it.uniqueId,
                            it.isDismissed == 0,
                            it.senderId,
                            it.timeStamp,
                            Date(it.timeStamp)
                        )
                    }

                    // The same items are split by detection state, and each part is then grouped
                    // into a map for display.
                    foundThreats = headersInteractor.filterItems(uiEntities, DetectionState.DETECTED)
                    newThreats = headersInteractor.filterItems(uiEntities, DetectionState.NEW)
                    newThreatsItemsWithHeader = headersInteractor.toMap(newThreats)
                    foundThreatsItemsWithHeader = headersInteractor.toMap(foundThreats)
                    // After the named argument, the rest are positional: the new map, then the new
                    // count, then the found count.
                    _stateFlow.update {
                        MelvaRioUiState(
                            foundThreatsItemsWithHeader = foundThreatsItemsWithHeader,
                            newThreatsItemsWithHeader,
                            newThreats.size,
                            foundThreats.size
                        )
                    }
                }
        }
        viewModelScope.launch {
            combine(sendAnalyticEvent, spamMsgCount) { sendEvent, count ->
                if (sendEvent) {
                    // This skips until real counts exist, so an early request is held until data
                    // arrives.
                    if (count.spamMsgCount != -1) {
                        melvaRioAnalyticEvent.trackScreenView(AppScreen.SPAM_TEXT_PROTECTION_THREAT_REPORT.value,
                            mapOf(
                                "found_threats" to spamMsgCount.value.spamMsgCount.toString(),
                                "new_threats" to spamMsgCount.value.newSpamMsgCount.toString()
                            ))
                        // Clearing the flag runs combine again with false, which does nothing, so
                        // one event is sent per request.
                        sendAnalyticEvent.value = false
                    }
                }
            }.collect {}
        }
    }
    fun trackButtonClick(elementText: String) {
        melvaRioAnalyticEvent.trackElementClick(
            AppScreen.SPAM_TEXT_PROTECTION_THREAT_REPORT.value,
            elementText,
            UiElementType.BUTTON.type,
            "threat report details"
        )
    }
}
