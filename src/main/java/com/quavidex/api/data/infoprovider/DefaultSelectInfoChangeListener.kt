/*
 * Listener whose onSelectChange ignores every SelectInfo it gets, so selection changes have no
 * effect.
 */
package com.quavidex.api.data.infoprovider

import com.quavidex.api.data.OnSelectInfoChangeListener
import com.quavidex.api.data.model.SelectInfo

class DefaultSelectInfoChangeListener : OnSelectInfoChangeListener {
    override fun onSelectChange(info: SelectInfo) {
    }
}
