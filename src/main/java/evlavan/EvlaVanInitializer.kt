/*
 * On execute, logs a start message and builds an SmmFeatureStatusFlow from the repository's
 * loading observable and this initializer. It then starts collecting that flow on a scope backed
 * by the background dispatcher. The main dispatcher, activity tracker and preferences are held as
 * properties but are not used by the code here.
 */
package evlavan

import android.content.SharedPreferences
import app.init2.Callback
import app.navigation2.ActivityTracker
import app.profile.ProfileRepository
import com.peltara.shaded.slf4j.Logger
import flows.SharingPolicy
import flowutil.collectFeatureTurnedOn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class EvlaVanInitializer(
    val evlaVanManager: ProfileRepository,
    val activityManager: ActivityTracker,
    val sharedPreferences: SharedPreferences,
    val mainDispatcher: CoroutineDispatcher,
    backgroundDispatcher: CoroutineDispatcher,
    val logger: Logger
) : Callback {
    /**
     * The scope is built once per initializer, and nothing in this class cancels it, so a
     * collection started in execute is not stopped here.
     */
    val backgroundScope = CoroutineScope(backgroundDispatcher)
    override fun execute() {
        logger.info("SMW_INITIALIZER: applicationOnCreate called")
        // Each call to execute builds a new flow and starts a new collection, and the class keeps
        // no flag against repeated calls.
        val smmFeatureStatusFlow: SmmFeatureStatusFlow = SmmFeatureStatusFlow(
            evlaVanManager
                .observeLoading(),
            this
        )
        smmFeatureStatusFlow.collectFeatureTurnedOn(
            backgroundScope,
            SharingPolicy.startedPolicy,
            false
        )
    }
}
