package flows

import kotlinx.coroutines.flow.StateFlow

/**
 * The onboarding's completion as a state flow: true once onboarding is completed.
 */
interface StatusStream : StateFlow<Boolean>
