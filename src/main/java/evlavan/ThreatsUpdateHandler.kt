package evlavan

/** Takes the end of a refresh of the manager's data (on the main thread) and clears the refreshing flag. */
internal class ThreatsUpdateHandler(
    private val viewModel: SocialMediaThreatsViewModel,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        viewModel.setRefreshing(false)
    }
}
