package app.task

/**
 * A part of the SDK that carries its stored data over to the new version when the SDK is
 * upgraded; app.gardalix.UpgradeUseCase runs each step in turn with the upgrade's state.
 */
interface UpgradeStep {
    fun upgrade(state: TaskHandle)
}
