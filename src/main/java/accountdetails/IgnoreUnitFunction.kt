/*
 * Accepts Unit and does nothing; ProfilePhotoUriHandler uses it as a success callback.
 */
package accountdetails

object IgnoreUnitFunction : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
    }
}
