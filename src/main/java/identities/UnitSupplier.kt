/*
 * Function returning Unit that does nothing; ModalSheetContent passes it as onAddedNewService.
 */
package identities

internal object UnitSupplier: Function0<Unit> {
    override fun invoke() {}
}
