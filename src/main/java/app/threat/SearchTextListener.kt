package app.threat

import app.uri.UriListener
import text.StringUtils3

class SearchTextListener(
    private val presenter: ThreatDetailsPresenterImpl
) : UriListener {

    // Closes the threat screen once the changed value matches the presenter's search text.
    override fun onChange(value: String?) {
        val str = presenter.searchText
        // Nothing closes while searchText is null or empty, or when value is null.
        if (!str.isNullOrEmpty() && value != null && StringUtils3.matches(
                value,
                presenter.searchText!!,
                false
            )
        ) {
            presenter.view.finish()
        }
    }
}
