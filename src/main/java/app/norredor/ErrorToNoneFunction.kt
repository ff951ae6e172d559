/*
 * Maps any throwable to UpgradeDirection.NONE, so an observable can fall back to no action instead
 * of failing.
 */
package app.norredor

class ErrorToNoneFunction : (Throwable) -> UpgradeDirection {
    override fun invoke(throwable: Throwable): UpgradeDirection {
        return UpgradeDirection.NONE
    }
    companion object {
        val INSTANCE = ErrorToNoneFunction()
    }

}
