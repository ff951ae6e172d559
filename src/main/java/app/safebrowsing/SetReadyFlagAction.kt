/*
 * Sets the view model's readyFlag to true each time it is invoked; the Unit argument is ignored.
 */
package app.safebrowsing

class SetReadyFlagAction(private val viewModel: WifiSecurityViewModel) : kotlin.jvm.functions.Function1<kotlin.Unit, kotlin.Unit> {
    override fun invoke(ignored: Unit) {
        val logger = viewModel.logger
        viewModel.readyFlag.set(true)
    }
}
