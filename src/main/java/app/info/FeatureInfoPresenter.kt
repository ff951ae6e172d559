/*
 * Forwards each shown topic to the navigator; showLoading does nothing.
 */
package app.info

internal class FeatureInfoPresenter(private val view: InfoNavigator) : InfoScreen {
    override fun showLoading() {

    }

    override fun showTopic(topic: InfoTopic) = view.openTopic(topic)
}
