package statusview

import app.dashboard.segment.StatusReceiver

// Holder
class ViewWrapper(
    val view: StatusReceiver
)
