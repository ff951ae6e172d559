/*
 * Draws the insight bar chart from the fragment's label state flow. It recomposes with each newly
 * emitted value and uses fixed bar width and chart height from Dimens.
 */
package app.dashboard.cardactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.charts.DateBarChart
import com.att.mobilesecurity.ui.dashboard.pagercards.InsightCardFragment
import app.ui2.Dimens

@Composable
fun InsightCardListContent(fragment: InsightCardFragment) {
    DateBarChart(
        labelingUiState = fragment.labelState.collectAsState().value,
        fillFraction = 1f,
        barWidth = Dimens.InsightChartBarWidth,
        chartHeight = Dimens.InsightChartHeight
    )
}
