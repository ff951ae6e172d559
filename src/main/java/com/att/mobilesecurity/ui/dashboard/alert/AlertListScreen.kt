/*
 * Builds the alert list screen: a top bar whose title shows the threat count from the UI state and
 * whose navigation button calls onUpClick, above a scrolling list of alert rows. The incoming list
 * is split by alert type into three groups, which are shown one after another. Tapping a row
 * passes that row's model back through onListItemClick. AlertListWithTitle separately draws a
 * headed card that lists every alert it is given, without grouping or filtering.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.att.mobilesecurity.R

import app.alert4.AlertListUiState
import app.ui2.MivaLorBaseCard
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.Dimens
import app.resources.AppUtils

@Composable
fun AlertListScreen(
    state: AlertListUiState,
    alertList: List<AlertListItemModel>,
    onUpClick: () -> Unit,
    onListItemClick: (AlertListItemModel) -> Unit,
    modifier: Modifier = Modifier,
    onLoaded: () -> Unit = {}
) {
    // Keyed on Unit, this effect runs once when the screen enters composition and not again on
    // recomposition, so onLoaded fires once per visit.
    LaunchedEffect(key1 = Unit) {
        onLoaded.invoke()
    }
    AppBarWithOptionalSpacer(
        modifier = modifier,
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = AppUtils.getStringWithArgs(
                            R.string.alert_screen_threat_count, arrayOf(state.threatCount)
                        ),
                        modifier = Modifier.testTag("AlertListScreenTitle")
                    )
                },
                navigationIcon = {
                    ActionButtonComposable(onClick = onUpClick)
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        content = { innerPadding ->
            val networkAlerts = alertList.filter {
                // An item whose type matches none of the three filters is not shown anywhere on
                // this screen.
                it.type == DashboardAlert.GardeRa
            }
            val deviceAlerts = alertList.filter {
                it.type is DashboardAlert.MaliciousAppAlert || it.type is DashboardAlert.MaliciousFileAlert
            }
            val idPasswordAlerts = alertList.filter {
                it.type is DashboardAlert.DataBreachReportAlert || it.type is DashboardAlert.BreachAlert || it.type is DashboardAlert.SocialMediaBreachAlert
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The order of the three items calls sets the display order, and each group keeps
                // its input order. For example, the input [BreachAlert, GardeRa,
                // MaliciousAppAlert] is shown as GardeRa, MaliciousAppAlert, BreachAlert.
                LazyColumn {
                    // Test tags come from the title, so rows with the same title share a tag, and
                    // a default empty title gives just "AlertListScreen".
                    items(networkAlerts) { item ->
                        AlertListItem(
                            state = item,
                            testTag = "AlertListScreen${item.title}",
                            onItemClick = onListItemClick
                        )
                    }
                    items(deviceAlerts) { item ->
                        AlertListItem(
                            state = item,
                            testTag = "AlertListScreen${item.title}",
                            onItemClick = onListItemClick
                        )
                    }
                    items(idPasswordAlerts) { item ->
                        AlertListItem(
                            state = item,
                            testTag = "AlertListScreen${item.title}",
                            onItemClick = onListItemClick
                        )
                    }
                }
                Spacer(modifier = Modifier.height(Dimens.Dp48))
            }
        }
    )
}

/**
 * Lists every item in the given order inside one card under a header. Because it uses forEach and
 * not a lazy list, all rows are composed at once.
 */
@Composable
fun AlertListWithTitle(
    titleString: String,
    alertList: List<AlertListItemModel>,
    onListItemClick: (AlertListItemModel) -> Unit
) {
    // The header's test tag is built from the title, in the same way as the row tags.
    ListHeader(header = titleString, testTag = "AlertListScreen$titleString")
    Spacer(modifier = Modifier.height(Dimens.Dp28))
    MivaLorBaseCard(modifier = Modifier.padding(horizontal = Dimens.Dp24)) {
        Spacer(modifier = Modifier.height(Dimens.Dp24))
        alertList.forEach {
            AlertListItem(
                state = it,
                testTag = "AlertListScreen${it.title}",
                onItemClick = onListItemClick
            )
            // This spacer also follows the last row, so the card has 24dp of space above the first
            // row and below the last. An empty list leaves only the header and a card holding the
            // top spacer.
            Spacer(modifier = Modifier.height(Dimens.Dp24))
        }
    }
}
