package app.passwords

// Action that does nothing.
object EmptyAction : () -> Unit {

    override fun invoke() {
    }
}
