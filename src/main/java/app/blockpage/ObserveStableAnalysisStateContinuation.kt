package app.blockpage

import app.account4.SafetyLabel
import app.account4.Rating
import app.account4.ShoppingSiteState
import app.ralvevex.permission.ShoppingRating
import app.ralvevex.permission.SiteStatus
import app.ralvevex.permission.Visibility
import app.support.AppUtils
import com.att.mobilesecurity.compose.network.safeshoppingbanking.SiteCheckState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects the analysis state of the current site and maps it onto the overlay UI state.
 */
class ObserveStableAnalysisStateContinuation(
    private val viewModel: ChromeOverlyUIManagerViewModel
) {
    
    /**
     * For each emitted analysis state:
     * 1. Skips it if browser protection is disabled or the state is null
     * 2. Maps loading, complete and error states to a site status (or no connection)
     * 3. Starts the dismiss timer unless the site is safe or still loading
     * 4. Shows the overlay and stores the analysis result in the UI state
     */
    suspend operator fun invoke() {
        // Start reactive collection from the analysis state flow
        viewModel.getLastAction().collect(object : FlowCollector<SiteCheckState?> {
            // Each emission rewrites the shared status in full. The status must be final before
            // updateActionsEnabled runs and before it is read back for the dismiss timer.
            override suspend fun emit(value: SiteCheckState?) {
                // Check if browser protection (shopping verdict feature) is enabled
                if (!viewModel.getBrowserProtectionEnabledGroup().isEnabled()) {
                    // Returning here also skips the overlay, the host and the stored analysis
                    // result, so the previous result stays in the UI state.
                    return
                }
                
                // Skip null analysis results
                if (value == null) {
                    return
                }

                val uiStateFlow = viewModel.getShoppingState()
                
                // Check network connectivity before processing analysis
                if (viewModel.getNetworkConnectivityObserver().isConnected()) {
                    when (value) {
                        is SiteCheckState.Loading -> {
                            // Analysis in progress
                            uiStateFlow.value = SiteStatus.LOADING
                        }
                        is SiteCheckState.Complete -> {
                            // Analysis completed successfully
                            when {
                                // Allow-listed site
                                value.isAllowListed -> {
                                    // Allow-listing is checked first, so an allow-listed site
                                    // never reaches the banking, shopping or block page branches.
                                    uiStateFlow.value = SiteStatus.ALLOW_LISTED_SITE
                                }
                                
                                // Banking site: show secure banking status
                                value.isBankingSite == true -> {
                                    // The flag is nullable; null counts as not a banking site.
                                    uiStateFlow.value = SiteStatus.SAFE_BANK
                                }
                                
                                // Shopping site: show shopping analysis results
                                value.trustedShoppingInfo is ShoppingSiteState.ShoppingSite -> {
                                    // The branch condition has already checked the type.
                                    val shoppingInfo = value.trustedShoppingInfo as ShoppingSiteState.ShoppingSite
                                    val currentHost = value.host
                                    
                                    when {
                                        // Lowest shopping rating: show the block page
                                        shoppingInfo.shoppingRating == Rating.RATING_1 -> {
                                            // The case-sensitive check keeps the previous message
                                            // value when the host is already the block page. The
                                            // block page is then not aimed at itself.
                                            uiStateFlow.value = SiteStatus.ON_BLOCK_PAGE
                                            // Already on the block page: re-emit the current value instead of the host
                                            viewModel.getMessageEvents().value =
                                                if (currentHost.contains("block_page_directory/block_page.html", false)) {
                                                    viewModel.getMessageEvents().value
                                                } else {
                                                    currentHost
                                                }
                                        }
                                        
                                        // Other shopping sites: show specific rating level
                                        else -> {
                                            // Ratings are matched by enum name. A name not listed
                                            // leaves the previous shopping rating in place.
                                            uiStateFlow.value = SiteStatus.SHOPPING_SITE
                                            
                                            // Extract specific shopping rating for UI display
                                            when (shoppingInfo.shoppingRating.name) {
                                                "RATING_1" -> {
                                                    viewModel.getShoppingRating().value = ShoppingRating.SHOPPING_RATING_1
                                                }
                                                "RATING_2" -> {
                                                    viewModel.getShoppingRating().value = ShoppingRating.SHOPPING_RATING_2
                                                }
                                                "RATING_3" -> {
                                                    viewModel.getShoppingRating().value = ShoppingRating.SHOPPING_RATING_3
                                                }
                                                "RATING_4" -> {
                                                    viewModel.getShoppingRating().value = ShoppingRating.SHOPPING_RATING_4
                                                }
                                                "RATING_5" -> {
                                                    viewModel.getShoppingRating().value = ShoppingRating.SHOPPING_RATING_5
                                                }
                                            }
                                        }
                                    }
                                }
                                
                                // General website: check browsing protection verdict
                                else -> {
                                    // Every label type is listed, so no else branch is needed.
                                    when (value.bradaRixVerdict) {
                                        is SafetyLabel.Malicious -> {
                                            // Malicious site: show block page warning
                                            uiStateFlow.value = SiteStatus.ON_BLOCK_PAGE
                                            // Unlike the shopping branch, a host that is already
                                            // the block page publishes the block page path itself
                                            // instead of keeping the previous value.
                                            viewModel.getMessageEvents().value =
                                                if (!value.host.contains("block_page_directory/block_page.html", false)) {
                                                    value.host
                                                } else {
                                                    "block_page_directory/block_page.html"
                                                }
                                        }
                                        
                                        is SafetyLabel.Suspicious -> {
                                            // Suspicious site: show caution warning
                                            uiStateFlow.value = SiteStatus.SUSPICIOUS_SITE
                                        }
                                        
                                        is SafetyLabel.Safe -> {
                                            // Safe site
                                            uiStateFlow.value = SiteStatus.SAFE_SITE
                                        }
                                        
                                        is SafetyLabel.UnknownLabel -> {
                                            // Unknown site: show neutral status
                                            uiStateFlow.value = SiteStatus.UNKNOWN
                                        }
                                    }
                                }
                            }
                        }
                        is SiteCheckState.Error -> {
                            // Analysis failed
                            uiStateFlow.value = SiteStatus.ERROR
                        }
                    }
                } else {
                    // Network unavailable - show offline status
                    uiStateFlow.value = SiteStatus.NO_INTERNET_CONNECTION
                }
                
                // Update emoji enablement based on status
                ChromeOverlyUIManagerViewModel.updateActionsEnabled(viewModel)
                
                // This is read after the when block, so it also covers ERROR and
                // NO_INTERNET_CONNECTION.
                val status = uiStateFlow.value
                
                // Make overlay visible
                viewModel.getOverlayVisible().value = true
                
                // Start the dismiss timer for every status except safe and loading
                if (status != SiteStatus.SAFE_SITE && status != SiteStatus.LOADING) {
                    // The previous timer is cancelled first so only one dismiss timer runs. Each
                    // new non-safe status restarts the countdown.
                    viewModel.getDismissJob()?.cancel()
                    viewModel.setDismissJob(
                        AppUtils.getViewModelScope(viewModel).launch(block = FadeIconCoroutine(viewModel, null))
                    )
                }
                
                viewModel.getOverlayVisibility().value = Visibility.VISIBLE
                // The host is stored even for error and offline states.
                viewModel.getCurrentHost().value = value.host
                
                // Store the analysis result in UI state
                while (true) {
                    // Compare-and-set loop. If another writer changes the UI state between this
                    // read and the write, the copy is rebuilt from the newer state, so that change
                    // is not lost.
                    val currentState = viewModel.getUiState().value
                    val updatedState = currentState.copy(analysisResult = value)
                    if (viewModel.getUiState().compareAndSet(currentState, updatedState)) {
                        break
                    }
                }
            }
        })
    }
}
