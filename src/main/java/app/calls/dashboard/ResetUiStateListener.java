/*
 * When a() fires, clears the valueUpdated flag on the presenter's calls UI state while keeping all
 * three counts; for example, (5, 2, 1, true) becomes (5, 2, 1, false).
 */
package app.calls.dashboard;

public final class ResetUiStateListener implements r4.f_2 {

	public final ElroRioDashboardPresenter viewModel;

	public ResetUiStateListener(r4.g_2 presenter, ElroRioDashboardPresenter elroRioDashboardPresenter) {
		this.viewModel = elroRioDashboardPresenter;
	}

	@Override // r4.f_2
    public final void a() {
        kotlinx.coroutines.flow.MutableStateFlow callsUiStateState = this.viewModel.ralriVioState;
		CallsUiState value = (CallsUiState) callsUiStateState.getValue();
		int i = value.callAllCount;
		// A new CallsUiState is needed because its fields are final; if the flag was already
		// false, the new value equals the old one and MutableStateFlow does not notify collectors.
		callsUiStateState.setValue(new CallsUiState(i, value.callBlockedCount, value.callsFlaggedCount, false));
    }
}
