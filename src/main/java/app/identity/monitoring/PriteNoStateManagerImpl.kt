/*
 * Builds the identity monitoring header state from three streams, each derived from the feature
 * group's membership: the membership flag, whether vault setup is still needed, and an alert
 * count. combineLatest waits until each stream has emitted once, then rebuilds the state whenever
 * any of them emits. A priority chain then picks one header state. The helper, breach manager and
 * dispatcher are public so that the mappers and the vault-setup extension can reach them.
 */
package app.identity.monitoring

import android.content.Context
import app.ui.state.HeaderState
import autofill.AutoFillAlteFenHelper
import breach4.BreachManager
import com.att.mobilesecurity.R
import features.FeatureGroup
import kotlinx.coroutines.CoroutineDispatcher
import rx.Observable

class PriteNoStateManagerImpl(
    private val context: Context,
    private val idProRalsaBexGroup: FeatureGroup,
    val autoFillAlteFenHelper: AutoFillAlteFenHelper,
    val breachManager: BreachManager,
    val backgroundDispatcher: CoroutineDispatcher
) : StateProvider {

    override fun observeStates(): Observable<HeaderState> {
        val isSubscribedToBMP = idProRalsaBexGroup.getMembership()
        // getMembership is called once for each stream, and each flatMap maps the flag on its own.
        val isVaultSetupNeeded = idProRalsaBexGroup.getMembership().flatMap(
            VaultSetupNeededMapper(this@PriteNoStateManagerImpl)::invoke
        )
        val alertCount = idProRalsaBexGroup.getMembership().flatMap(
            MembershipFeatureMapper(this@PriteNoStateManagerImpl)::invoke
        )


        // Passing mode 0 makes the adapter cast the lambda's result to HeaderState.
        return Observable.combineLatest(
            isSubscribedToBMP, isVaultSetupNeeded, alertCount,
            TripleFunctionAdapter(
                { args1, args2, args3 ->
                    val isSubscribedToBMP = args1 as Boolean
                    val isVaultSetupNeeded = args2 as Boolean
                    val alertCount = args3 as Int
                    // The checks run in order: non-member, then setup needed, then alerts. For
                    // example, a member with setup done and a count of 3 gets AlertState with the
                    // plural text for 3, while a count of 0 gets SafeState.
                    when {
                        !isSubscribedToBMP -> {
                            HeaderState.InitialState(R.string.identity_monitoring_feature_section_status_text_included_with_advanced)
                        }

                        isVaultSetupNeeded -> {
                            HeaderState.SetupNeededState(R.string.identity_monitoring_feature_section_status_text_setup_needed)
                        }

                        alertCount > 0 -> {
                            // alertCount is passed twice: once to choose the plural form and once
                            // as the format argument.
                            HeaderState.AlertState(
                                0, 0, context.resources.getQuantityString(
                                    R.plurals.identity_monitoring_feature_section_status_text_number_of_alerts_detected,
                                    alertCount, alertCount
                                ), alertCount, 7
                            )
                        }

                        else -> {
                            HeaderState.SafeState(R.string.identity_monitoring_feature_section_status_text_active)
                        }
                    }
                },
                0
            ))

    }


}
