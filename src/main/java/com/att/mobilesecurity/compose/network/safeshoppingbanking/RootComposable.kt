package com.att.mobilesecurity.compose.network.safeshoppingbanking

import androidx.compose.foundation.layout.v0_2
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ralvevex.permission.RalveVexBankingUiState

@Composable
fun RootComposable(activity: RalveVexBankingActivity, state: MutableState<RalveVexBankingUiState>) {
    // Surface supplies the background for the whole screen; the MutableState is only read below,
    // never written.
    Surface(modifier = Modifier.then(v0_2.c), color = Color.Transparent) {
        ContentComposable(activity, state)
    }
}
