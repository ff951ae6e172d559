package app.calllog4

import androidx.compose.foundation.pager.PagerState

// Scrolls the pager to the page of the given tab.
suspend fun ScrollToSelectedTabCoroutine(
    pagerState: PagerState,
    tabs: List<TabItem>,
    currentTab: TabItem
) {
    // indexOf gives -1 when currentTab is not in tabs, and that -1 is passed on as is.
    pagerState.scrollToPage(tabs.indexOf(currentTab))
}
