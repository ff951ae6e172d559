/*
 * Composes the threats screen from the view model's ui and summary state and wires its callbacks
 * to small handler objects: finishing the activity, logging the onboarding screen view, and
 * opening a threat's details through an activity-result launcher whose results go to
 * AlertResultHandler.
 */
package com.att.mobilesecurity.compose.idpassword.threats

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.flow.collectAsState
import app.idpassword.threats.IdPasswordThreatsScreen
import app.idpassword.threats.IdPasswordThreatsScreenViewModel

@Composable
fun ThreatsScreenContent(
    viewModel: IdPasswordThreatsScreenViewModel,
    activity: IdPasswordThreatsActivity,
) {
    val screenState by viewModel.uiState.collectAsState()

    // The launcher is remembered across recompositions and handed to ThreatActionHandler, so every
    // activity it starts reports back here.
    val intentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AlertResultHandler(viewModel, activity)
    )

    val screenSummaryData by viewModel.summaryState
    // True only when the summary has an entry under the password section title with at least one
    // item; a missing key gives false.
    val isAnyPasswordThreatFound = screenSummaryData.items[viewModel.passwordSectionTitle]
        ?.let { it.size > 0 }
        ?: false
    // The handler objects are created anew on each recomposition and keep only the references they
    // are given.
    IdPasswordThreatsScreen(
        screenState = screenState,
        threatsDetected = isAnyPasswordThreatFound,
        sectionTitles = viewModel.sectionTitles,
        onFinishActivity = FinishActivityAction(activity),
        onThreatClick = ThreatActionHandler(viewModel, activity, intentLauncher),
        onAlertsOnboardingShow = AlertsOnboardingAction(viewModel),
    )
}
