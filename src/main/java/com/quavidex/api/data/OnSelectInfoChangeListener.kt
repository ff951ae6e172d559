/*
 * Callback contract that receives a SelectInfo when a selection changes.
 */
package com.quavidex.api.data

import com.quavidex.api.data.model.SelectInfo

interface OnSelectInfoChangeListener {
    fun onSelectChange(selectInfo: SelectInfo)
}
