package app.welviro

import app.welviro.ProtectionStatus

/** Invokes [block] with the captured [argument]. */
class ArgumentBoundAction(
  private val block: (ProtectionStatus) -> Unit,
  private val argument: ProtectionStatus,
) : () -> Unit {
  /**
   * Every call passes the same argument that was fixed at construction.
   */
  override fun invoke() = block(argument)
}
