package com.att.mobilesecurity.compose.network.safeshoppingbanking

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ralvevex.permission.RalveVexBankingUiState

@Composable
fun RootComposable(activity: RalveVexBankingActivity, state: State<RalveVexBankingUiState>) {
    // Surface supplies the background for the whole screen; the state is only read below.
    Surface(modifier = Modifier.fillMaxSize(), color = Color.Transparent) {
        ContentComposable(activity, state)
    }
}
